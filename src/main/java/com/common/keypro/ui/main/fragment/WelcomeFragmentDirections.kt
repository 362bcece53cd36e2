package com.common.keypro.ui.main.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.common.keypro.R

/** What the safe-args plugin would generate: the actions of nav_graph.xml that leave this fragment. */
class WelcomeFragmentDirections private constructor() {
    companion object {
        fun actionFragmentWelcomeToFragmentSubscription1(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragment_welcome_to_fragment_subscription1)

        fun actionFragmentWelcomeToFargmentKeyboardChoose(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragment_welcome_to_fargment_keyboard_choose)
    }
}
