package com.dranenor.speedtest.sdk.config

/**
 * A named test configuration and the tasks a test run with it performs, in order.
 */
class Config private constructor(val name: String) {
    private val taskList = ArrayList<Task>()

    val tasks: List<Task>
        get() = taskList

    fun setTasks(tasks: ArrayList<Task>) {
        taskList.clear()
        taskList.addAll(tasks)
    }

    companion object {
        /** A configuration of the given name; null for a blank name. */
        @JvmStatic
        fun newConfig(name: String): Config? = if (name.isBlank()) null else Config(name)
    }
}
