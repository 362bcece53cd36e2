/*
 * Startup task that passes the task's mContext to KbdSJPresenter.loadKeysData.
 */
package com.common.keypro.tasks

import com.common.launch.starter.task.Task
import com.prinerex.keypro.main.font.KbdSJPresenter

class InitFont : Task() {
    override fun run() {
        KbdSJPresenter.loadKeysData(mContext)
    }
}
