/*
 * Startup task configuring LiveEventBus with mContext, keeping observers active regardless of
 * lifecycle and turning automatic clearing off.
 */
package com.common.keypro.tasks

import com.common.launch.starter.task.Task
import com.jeremyliao.liveeventbus.LiveEventBus

class InitLiveEventBusTask : Task() {
    override fun run() {
        LiveEventBus.config()
            .setContext(mContext)
            .lifecycleObserverAlwaysActive(true)
            .autoClear(false)
    }
}
