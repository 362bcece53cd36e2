/*
 * Startup entry point that stores the instance for global access, hands background tasks to a
 * dispatcher, and then, on the main thread, starts dependency injection and initializes the
 * payment and branch services.
 */
package com.common.keypro

import android.app.Application
import com.common.GooglePay
import com.common.keypro.di.appModule
import com.common.keypro.tasks.InitCardTask
import com.common.keypro.tasks.InitFont
import com.common.keypro.tasks.InitLiveEventBusTask
import com.common.launch.starter.TaskDispatcher
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {

    companion object {
        lateinit var mApplication: App
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first because AppContext reads it and fails if it is used earlier.
        mApplication = this
        asyncInit()
        onMainInit()
    }

    /** * 主线程的初始化任务 */
    private fun onMainInit() {
        startKoin {
            androidContext(this@App)
            // Passes the qualified resource name of app_name, not its text. AD is not requested,
            // so ads are not initialized here.
            GooglePay.init(this@App, resources.getResourceName(R.string.app_name), GooglePay.GoogleType.PAY, GooglePay.GoogleType.BRANCH)
            modules(appModule)
        }
    }

    /** * 可以异步的任务 */
    private fun asyncInit() {
        with(TaskDispatcher.createInstance()) {
            init(this@App.applicationContext)
            addTask(InitLiveEventBusTask())
            addTask(InitFont())
            addTask(InitCardTask())
            start()
        }
    }

}
