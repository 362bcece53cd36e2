/*
 * Callback for list item clicks: clicked view, position and item.
 */
package com.common.keypro.base

import android.view.View

interface OnRVItemCLickListener {
    fun onItemClick(v: View?, pos: Int, bean: Any?)
}
