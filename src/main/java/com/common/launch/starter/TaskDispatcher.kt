package com.common.launch.starter

import android.content.Context
import com.common.launch.starter.task.Task
import kotlin.concurrent.thread

/**
 * Runs the added start-up tasks, in the order added, one after another on a single background
 * thread. Each task gets the application context given to init.
 */
class TaskDispatcher private constructor() {

    private lateinit var context: Context
    private val tasks = mutableListOf<Task>()

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun addTask(task: Task) {
        tasks.add(task)
    }

    fun start() {
        val started = tasks.toList()
        tasks.clear()
        started.forEach { it.attachContext(context) }
        thread(name = "TaskDispatcher") {
            started.forEach { it.run() }
        }
    }

    companion object {
        @JvmStatic
        fun createInstance() = TaskDispatcher()
    }
}
