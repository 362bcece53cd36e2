/*
 * Holds the three drawable resource ids that one detail page displays.
 */
package com.common.keypro.ui.main.bean

data class ViewPagerShowDetailBean(var bgRes: Int, var centerRes: Int, var bottomRes: Int)
