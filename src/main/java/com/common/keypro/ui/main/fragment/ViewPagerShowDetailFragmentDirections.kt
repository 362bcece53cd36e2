package com.common.keypro.ui.main.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.common.keypro.R

/** What the safe-args plugin would generate: the actions of nav_graph.xml that leave this fragment. */
class ViewPagerShowDetailFragmentDirections private constructor() {
    companion object {
        fun actionFragmentViewPagerShowDetailToFargmentKeyboardChoose(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragment_view_pager_show_detail_to_fargment_keyboard_choose)
    }
}
