package com.common.launch.starter.task

import android.content.Context

/**
 * A start-up task. TaskDispatcher gives it the application context before run() is called.
 */
abstract class Task {

    protected lateinit var mContext: Context

    internal fun attachContext(context: Context) {
        mContext = context
    }

    abstract fun run()
}
