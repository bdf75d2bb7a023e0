package com.torlelor.asset.pipeline.core

import android.os.SystemClock
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * A rate limited execution wrapper for a given rate and ExecutorService.
 */
internal class ExecutorServiceThrottler(
    private var totalRate: Rate,
    private var executor: ExecutorService,
    private var timeProvider: TimeProvider,
    private var channels: Map<Any, Rate>
) {
    /**
     * Set on the first denied plain submit and cleared by the next allowed one, so the listener
     * fires once per run of denials there.
     */
    var reachedMax = false
    var rateListener: RateListener? = null

    /**
     * No channels, so every channel key falls back to the total rate alone.
     */
    constructor(rate: Rate) : this(rate, Executors.newSingleThreadExecutor(), SYSTEM_PROVIDER, emptyMap())

    /**
     * A simple interface for setting a listener notified of rate limiting events.
     */
    internal interface RateListener {
        /**
         * A callback fired when a call was denied due to the rate restrictions.
         */
        fun onMaxRateReached()
    }

    /**
     * Returns the earliest time, as given by [timeProvider], at which a call is allowed by the
     * total rate and the given channel rate, and records that call on both.
     *
     * @param rate the channel rate to apply as well, or `null` for the total rate only
     * @return time
     */
    @Synchronized
    private fun callTime(rate: Rate?): Long {
        // Both rates are given the same time, and the call is recorded whether or not the caller
        // then runs it.
        val currentTime = timeProvider.getCurrentTimeInMillis()
        var callTime = totalRate.callTime(currentTime)

        rate?.let {
            // The call waits for the later of the two rates, and that time is recorded on both.
            callTime = callTime.coerceAtLeast(it.callTime(currentTime))
            rate.addCall(callTime)
        }
        totalRate.addCall(callTime)
        return callTime
    }

    /**
     * Supplies the current time in milliseconds.
     */
    internal interface TimeProvider {
        fun getCurrentTimeInMillis(): Long
    }

    private fun getThrottleDelay(channelKey: Any): Long {
        // An unknown key gives a null channel rate, so only the total rate applies.
        val callTime = callTime(channels[channelKey]) - timeProvider.getCurrentTimeInMillis()
        return if (callTime < 0) 0 else callTime
    }

    /**
     * Skips the rate check and records no call.
     */
    fun forceSubmit(task: Runnable): Future<*> = executor.submit(task)

    /**
     * Submit new Runnables through the ThreadPoolExecutor rate limiter.
     *
     * @param task the [Runnable] to submit to the underlying [ExecutorService]
     * @return given [Future] if the event has been allowed to proceed by the rate limiter or `null` if it was throttled.
     */
    fun submit(task: Runnable): Future<*>? {
        val delay = callTime(null) - timeProvider.getCurrentTimeInMillis()
        if (delay <= 0) {
            reachedMax = false
            return executor.submit(task)
        } else if (!reachedMax) {
            // If a channel submit has already fired the listener, it is not fired here again until
            // a plain submit succeeds.
            rateListener?.onMaxRateReached()
            reachedMax = true
        }
        return null
    }

    fun submit(channelKey: Any, task: Runnable): Future<*>? {
        val delay = getThrottleDelay(channelKey)
        return when {
            delay <= 0 -> executor.submit(task)
            else -> {
                // Fires on every denial; reachedMax is neither read nor changed here.
                rateListener?.onMaxRateReached()
                null
            }
        }
    }

    fun setNumberOfCalls(numberOfCalls: Int) {
        totalRate.setNumberCalls(numberOfCalls)
    }

    companion object {
        val SYSTEM_PROVIDER = object : TimeProvider {
            override fun getCurrentTimeInMillis(): Long {
                // Monotonic clock, not affected by changes to the wall-clock time.
                return SystemClock.elapsedRealtime()
            }
        }
    }
}
