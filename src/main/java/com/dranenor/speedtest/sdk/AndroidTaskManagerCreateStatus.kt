package com.dranenor.speedtest.sdk

import java.util.concurrent.Executor

/**
 * A create status whose task manager, if any, runs its calls on the given executor.
 */
class AndroidTaskManagerCreateStatus(binding: Executor, status: TaskManagerCreateStatus) : TaskManagerCreateStatus {
    override val taskManager: TaskManager? = status.taskManager?.let { AndroidTaskManager(binding, it) }
}
