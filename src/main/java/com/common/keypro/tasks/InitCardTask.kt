/*
 * Startup task that calls CardUtils.init when the launch starter runs it.
 */
package com.common.keypro.tasks

import com.common.keypro.utils.CardUtils
import com.common.launch.starter.task.Task

class InitCardTask : Task() {
    override fun run() {
        CardUtils.init();
    }
}
