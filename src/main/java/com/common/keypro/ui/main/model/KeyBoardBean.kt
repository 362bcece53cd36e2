/*
 * Holds an integer key with a mutable selection flag, false by default.
 */
package com.common.keypro.ui.main.model

import androidx.annotation.Keep

@Keep
data class KeyBoardBean(
    var key: Int,
    var selected :Boolean = false
)
