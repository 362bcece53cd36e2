package com.common.keypro.ui.main.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.common.keypro.R

/** What the safe-args plugin would generate: the actions of nav_graph.xml that leave this fragment. */
class Subscription1FragmentDirections private constructor() {
    companion object {
        fun actionFragmentSubscription1ToFargmentKeyboardChoose(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragment_subscription1_to_fargment_keyboard_choose)

        fun actionFragmentSubscription1ToFragmentViewPagerShowDetail(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragment_subscription1_to_fragment_view_pager_show_detail)
    }
}
