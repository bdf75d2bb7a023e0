package com.velbelix.cm.analytics.util

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names each thread it makes "<namePrefix>-<n>", so the SDK's threads can be told apart.
 */
class NamedThreadFactory(private val namePrefix: String) : ThreadFactory {
    private val threadNumber = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "$namePrefix-${threadNumber.getAndIncrement()}")
}
