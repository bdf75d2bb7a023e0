package com.velbelix.cm.analytics.util

import com.velbelix.cm.analytics.IAnalytics
import java.util.concurrent.Executor

/**
 * [java.util.concurrent.Executor] implementation which delegates
 * Runnables to SDK {@code post} method.
 */
open class SdkExecutor(val  sdk: IAnalytics) : Executor {
    /**
     * Nothing runs inline. The thread and timing are whatever sdk.post gives.
     */
    override fun execute(command: Runnable) {
        sdk.post(command)
    }
}
