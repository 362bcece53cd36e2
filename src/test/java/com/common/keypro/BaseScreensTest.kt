/*
 * Tests the behaviour shared through the screens' base classes. State events from a view model's
 * launch reach the activity and the fragment as toasts, the toolbar's up button pops the back
 * stack, and a navigation result reaches the previous destination. Screens are reached through
 * ChooserTest's helpers, and the test keyboard page through the chooser's navigation action.
 */
package com.common.keypro

import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.view.children
import com.common.keypro.ChooserTest.Companion.destination
import com.common.keypro.ChooserTest.Companion.openChooser
import com.common.keypro.ChooserTest.Companion.shownFragment
import com.common.keypro.base.fragment.BaseDataBindVMFragment
import com.common.keypro.base.fragment.getNavigationResult
import com.common.keypro.base.fragment.setNavigationResult
import com.common.keypro.base.viewmodel.ErrorState
import com.common.keypro.base.viewmodel.LoadState
import com.common.keypro.base.viewmodel.StateActionEvent
import com.common.keypro.base.viewmodel.SuccessState
import com.common.keypro.ui.main.fragment.KeyBoardChooseMainFragmentDirections
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.CancellationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class BaseScreensTest : AppTest() {

    /**
     * After this runs, the back stack holds the chooser directly under the test keyboard page.
     */
    private fun openTestPage() = openChooser().also {
        navController(it).navigate(KeyBoardChooseMainFragmentDirections.actionFargmentKeyboardChooseToFragmentTestKeyboard())
        idle()
    }

    @Test
    fun stateEventsReachTheActivityAndTheFragment() {
        val activity = launchMain()
        val model = activity.getViewModel()
        val states = mutableListOf<StateActionEvent>()
        model.mStateLiveData.observeForever { states += it }
        // Each launch first posts LoadState. A normal end adds SuccessState, a thrown error adds
        // ErrorState with its message, and a CancellationException adds nothing. The sequence is
        // therefore Load, Success, Load, Error, Load.
        model.launch { }
        model.launch { error("activity failed") }
        model.launch { throw CancellationException("left") }
        idle()
        assertEquals(listOf(LoadState, SuccessState, LoadState), states.take(3))
        assertEquals("activity failed", (states[3] as ErrorState).message)
        assertEquals(listOf<StateActionEvent>(LoadState), states.drop(4))
        assertEquals("activity failed", ShadowToast.getTextOfLatestToast())

        val fragment = shownFragment(activity) as BaseDataBindVMFragment<*>
        // The fragment has its own view model, distinct from the activity's.
        assertNotSame(model, fragment.getViewModel())
        fragment.getViewModel().mStateLiveData.value = ErrorState("fragment failed")
        assertEquals("fragment failed", ShadowToast.getTextOfLatestToast())
        // An ErrorState with a null message shows no toast, so the count stays at the two toasts
        // from the named errors.
        model.mStateLiveData.value = ErrorState(null)
        fragment.getViewModel().mStateLiveData.value = ErrorState(null)
        idle()
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun toolbarUpPopsTheBackStack() {
        val activity = openTestPage()
        val fragment = shownFragment(activity) as BaseDataBindVMFragment<*>
        // The toolbar is placed in the fragment's view so that initToolbar can give it a
        // navigation button. That button is its only ImageButton child.
        val toolbar = MaterialToolbar(activity).also { (fragment.requireView() as ViewGroup).addView(it, 0) }
        fragment.initToolbar(toolbar)
        idle()
        toolbar.children.filterIsInstance<ImageButton>().single().performClick()
        idle()
        assertEquals(R.id.fargment_keyboard_choose, destination(activity))
    }

    @Test
    fun resultSetInTheDestinationReachesThePreviousScreen() {
        val activity = openChooser()
        // The result LiveData is taken from the chooser before leaving it. The value set under
        // "theme" on the next page appears in it after popBackStack.
        val result = shownFragment(activity).getNavigationResult<String>("theme")!!
        navController(activity).navigate(KeyBoardChooseMainFragmentDirections.actionFargmentKeyboardChooseToFragmentTestKeyboard())
        idle()
        shownFragment(activity).setNavigationResult("dark", "theme")
        navController(activity).popBackStack()
        idle()
        assertEquals("dark", result.value)
    }
}
