package com.common.keypro

import com.bumptech.glide.module.AppGlideModule

/**
 * No overrides, so Glide's default options apply.
 */
@com.common.keypro.GlideModule
class GlideModule : AppGlideModule()
