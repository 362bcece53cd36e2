package com.common.keypro.ui.main.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.common.keypro.R

/** What the safe-args plugin would generate: the actions of nav_graph.xml that leave this fragment. */
class KeyBoardChooseMainFragmentDirections private constructor() {
    companion object {
        fun actionFargmentKeyboardChooseToFragmentTestKeyboard(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fargment_keyboard_choose_to_fragment_test_keyboard)
    }
}
