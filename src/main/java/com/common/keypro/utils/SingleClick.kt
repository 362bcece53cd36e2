/*
 * Suppresses rapid repeat clicks: both functions share the top-level triggerLastTime, so a click
 * within triggerDelay of any earlier one, on any view, is rejected.
 */
package com.common.keypro.utils

import android.view.View

var triggerLastTime = 0L // 上次点击的时间
var triggerDelay = 750L  // 点击间隔

fun View.setOnSingleClick(block: (View) -> Unit) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        val enable = (currentTime - triggerLastTime) >= triggerDelay
        // Stamped even on rejected clicks, so steady tapping keeps blocking.
        triggerLastTime = currentTime
        if (enable) {
            block(this)
        }
    }
}

fun clickEnable(block: (Boolean) -> Unit) {
    val currentTime = System.currentTimeMillis()
    val enable = (currentTime - triggerLastTime) >= triggerDelay

    triggerLastTime = currentTime

    block(enable)
}
