package com.dranenor.speedtest.sdk

/**
 * The outcome of creating a task manager: the manager, or none when it could not be made.
 */
interface TaskManagerCreateStatus {
    val taskManager: TaskManager?
}
