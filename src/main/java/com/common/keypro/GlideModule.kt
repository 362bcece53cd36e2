/*
 * Declares the app-wide Glide module with default settings, which enables Glide's generated API.
 */
package com.common.keypro

import com.bumptech.glide.module.AppGlideModule

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule()
