/*
 * Checks what App startup leaves in place once MainActivity is launched and the background start
 * tasks finish: Koin with MainViewModel, GooglePay's context, the Branch instance, keyboard data,
 * the LiveEventBus setup and the storage-root preferences. The Choreographer is paused, so frame
 * callbacks wait until idle() runs them. The end of the test shows that the welcome screen is the
 * graph's start and that back is consumed there without finishing the activity.
 */
package com.common.keypro

import android.preference.PreferenceManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.common.GooglePay
import com.common.keypro.ui.main.viewmodel.MainViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.prinerex.keypro.main.font.KbdSJPresenter
import io.branch.referral.Branch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowChoreographer

class AppStartTest : AppTest() {

    @Test
    fun startInitialisesAppAndOpensWelcomeWhereBackIsSwallowed() {
        ShadowChoreographer.setPaused(true)
        val activity = launchMain()
        awaitStartTasks()
        val app = activity.application
        assertNotNull(GlobalContext.get().getOrNull<MainViewModel>())
        assertSame(app, GooglePay.context)
        assertNotNull(Branch.getInstance())
        assertEquals("a", KbdSJPresenter.getAbcData()[0].keyName)

        val inactive = object : LifecycleOwner {
            // The owner stays at CREATED, below STARTED, where a plain LiveData observer is not
            // called. Receiving the event therefore shows the bus delivers to it whatever its
            // lifecycle state.
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.CREATED }
            override fun getLifecycle(): Lifecycle = registry
        }
        var received: String? = null
        LiveEventBus.get("AppStartTest", String::class.java).observe(inactive) { received = it }
        LiveEventBus.get("AppStartTest", String::class.java).post("event")
        idle()
        assertEquals("event", received)

        val prefs = PreferenceManager.getDefaultSharedPreferences(AppContext)
        assertTrue(prefs.contains("UseExternalStorageRootPath") && prefs.contains("UseExternalCacheRootPath"))

        val nav = navController(activity)
        assertEquals(R.id.key_pro, nav.graph.id)
        assertEquals(R.id.fragment_welcome, nav.currentDestination!!.id)
        activity.onBackPressed()
        idle()
        assertFalse(activity.isFinishing)
        assertEquals(R.id.fragment_welcome, nav.currentDestination!!.id)
    }
}
