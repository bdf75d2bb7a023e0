package com.dranenor.speedtest.sdk

/**
 * Runs the tasks of a validated config, one stage after another.
 */
interface TaskManager {
    fun start()

    fun startNextStage()

    fun cancel()
}
