package com.common.keypro

import com.common.keypro.ui.main.viewmodel.MainViewModel
import com.prinerex.keypro.main.font.KbdSJPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.koin.core.context.GlobalContext

class AppStartTest : AppTest() {

    @Test
    fun startRunsTasksAndOpensSubscriptionPageWhenUnpaid() {
        val activity = launchMain()
        awaitStartTasks()
        assertNotNull(GlobalContext.get().getOrNull<MainViewModel>())
        assertEquals("a", KbdSJPresenter.getAbcData()[0].keyName)
        idle(3000)
        assertEquals(R.id.fragment_subscription1, navController(activity).currentDestination!!.id)
    }
}
