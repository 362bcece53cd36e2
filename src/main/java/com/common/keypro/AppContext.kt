/*
 * Wraps App.mApplication as a global Context. Touching it before App.onCreate throws, because that
 * property is lateinit.
 */
package com.common.keypro

import android.content.ContextWrapper

object AppContext : ContextWrapper(App.mApplication)
