/*
 * Measures latency to one host over a given Network by running a blocking Ping set up from
 * Configuration, with LatencyResult as the listener. LatencyResult ignores pings counted below
 * skipCount, treats timeouts and negative times as failures, and aggregates both latencies and the
 * jitter between consecutive successful pings; call returns it, or throws when no latency was
 * recorded.
 */
package com.velbelix.cm.analytics.qos

import android.net.Network
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.Configuration
import com.velbelix.cm.analytics.event.ErrorEvent
import com.velbelix.cm.analytics.ping.Ping
import com.velbelix.cm.analytics.util.AggregateInt
import java.io.IOException
import java.net.InetAddress
import java.util.concurrent.Callable
import kotlin.jvm.JvmField

open class PingLatencyCallable(private val host: String, private val network: Network, private val configuration: Configuration) : Callable<PingLatencyCallable.LatencyResult> {
    open class LatencyResult(@JvmField var skipCount: Int) : Ping.PingListener {
        /**
         * Previous successful latency, where 0 means none yet, so the first counted ping adds no
         * jitter; a ping of exactly 0 ms also resets this.
         */
        private var mLastLatency: Long = 0

        private val _latencies: AggregateInt = AggregateInt()
        private val _jitters: AggregateInt = AggregateInt()

        var failures: Int = 0
            private set

        open val latencies: AggregateInt
            get() = _latencies

        open val jitters: AggregateInt
            get() = _jitters

        open fun getSkipCount(): Int = skipCount

        override fun onPing(timeMs: Long, count: Int) {
            // Pings whose count is below skipCount are ignored entirely, adding neither a sample
            // nor a failure.
            if (count >= skipCount) {
                if (timeMs < 0) {
                    failures++
                } else {
                    _latencies.add(timeMs.toInt())
                    if (mLastLatency != 0L) {
                        // Jitter is the absolute difference from the previous counted latency,
                        // e.g. 40 ms followed by 55 ms adds 15.
                        _jitters.add(kotlin.math.abs((mLastLatency - timeMs).toInt()))
                    }
                    mLastLatency = timeMs
                }
            }
        }

        /**
         * Exceptions are only reported; they add no failure and no sample.
         */
        override fun onPingException(exception: Exception?, count: Int) {
            ErrorEvent.w(
                    "Ping exception",
                    "Ping error in PingLatencyCallable",
                    "",
                    exception
            )
        }

        override fun onPingTimeout(count: Int) {
            if (count >= skipCount) {
                failures++
            }
        }
    }

    @VisibleForTesting
    internal open fun getPing(address: InetAddress?, listener: Ping.PingListener?): Ping {
        return Ping(address, listener)
    }

    @Throws(IOException::class)
    override fun call(): LatencyResult {
        val count = configuration.pingSampleCount
        val skipCount = configuration.pingSkipCount
        val result = LatencyResult(skipCount)
        // getByName can do a DNS lookup and throws UnknownHostException, an IOException, when the
        // host cannot be resolved.
        val ping = getPing(InetAddress.getByName(host), result)
        ping.count = count
        ping.timeoutMs = configuration.pingTimeout
        ping.network = network // Ensure we ping from the correct network
        ping.delayMs = configuration.getPingDelayMs()

        // Run ensures that it blocks until completed
        ping.run()

        // At least one latency sample is needed; a run of only timeouts, failures or skipped pings
        // makes call throw.
        if (result.latencies.samples > 0) {
            Log.i(TAG, "values: ${result.latencies.sampleList}, average: ${result.latencies.getAvg()}")
        } else {
            throw IOException("Failed all ping attempts")
        }

        return result
    }

    companion object {
        val TAG: String = PingLatencyCallable::class.java.simpleName
    }
}
