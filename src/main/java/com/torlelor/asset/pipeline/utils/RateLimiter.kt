/*
 * Token-bucket limiter that starts full with maxPermits tokens and refills at maxPermits tokens
 * per second, capped at maxPermits; tryAcquire refills and then takes one token under a lock.
 */
package com.torlelor.asset.pipeline.utils

import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

class RateLimiter(private val maxPermits: Int) {
    private var lastRefillTime = SystemClock.elapsedRealtime()
    private val tokens = AtomicInteger(maxPermits)

    private fun refill() {
        val now = SystemClock.elapsedRealtime()
        val elapsedTime = now - lastRefillTime
        // With maxPermits 5 and 300 ms elapsed, 1.5 truncates to 1; lastRefillTime moves only when
        // a token is added, so shorter gaps keep accumulating.
        val tokensToAdd = (elapsedTime / 1000.0 * maxPermits).toInt()
        if (tokensToAdd > 0) {
            tokens.set(min(tokens.get() + tokensToAdd, maxPermits))
            lastRefillTime = now
        }
    }

    fun tryAcquire(): Boolean {
        synchronized(this) {
            refill()
            if (tokens.get() == 0) return false
            tokens.getAndDecrement()
        }
        return true
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun getMaxRate(): Int {
        return maxPermits
    }
}
