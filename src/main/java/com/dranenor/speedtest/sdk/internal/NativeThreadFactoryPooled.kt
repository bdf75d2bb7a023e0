package com.dranenor.speedtest.sdk.internal

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Makes the threads the engine runs its work on, numbered in creation order.
 */
class NativeThreadFactoryPooled : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "SpeedtestSDK-native-" + count.incrementAndGet())
}
