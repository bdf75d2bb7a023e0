package com.dranenor.speedtest.sdk

import java.util.concurrent.Executor

/**
 * Hands every call to the engine's task manager on to the given executor, so the caller's thread
 * never runs the engine's work.
 */
class AndroidTaskManager(private val binding: Executor, private val delegate: TaskManager) : TaskManager {
    override fun start() = binding.execute { delegate.start() }

    override fun startNextStage() = binding.execute { delegate.startNextStage() }

    override fun cancel() = binding.execute { delegate.cancel() }
}
