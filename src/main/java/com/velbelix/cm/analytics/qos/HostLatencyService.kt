/*
 * Measures ping latency to each host listed in the bundled pinghostlist.txt asset and sends one
 * analytics event per host. execute returns early unless both the constant flag and the
 * configuration enable host latency. Otherwise it blocks the caller on the IO dispatcher while
 * readFile loads the hosts and generateForHost pings them one at a time on the given Network. A
 * failed list read is reported once, while a failed ping is reported for that host and the loop
 * moves on.
 */
package com.velbelix.cm.analytics.qos

import android.net.Network
import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.Configuration
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.ErrorEvent
import com.velbelix.cm.analytics.event.HostLatencyEvent
import com.velbelix.cm.analytics.model.Session
import com.velbelix.cm.analytics.util.Constants
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

internal class HostLatencyService(
    val analytics: IAnalytics,
    val session: Session
) {
    fun execute(network: Network, configuration: Configuration) {
        if (!Constants.IS_HOST_LATENCY_ENABLED || !configuration.isHostLatencyEnabled) {
            return
        }
        // runBlocking holds the calling thread until every host in the list has been processed.
        runBlocking(Dispatchers.IO) {
            try {
                // read pinghostlist and get a list of hosts
                for (host in readFile()) {
                    generateForHost(host, network, configuration)
                }
            } catch (e: IOException) {
                ErrorEvent.w("Internal exception", "Failed to load ping host list", "", e)
            }
        }
    }

    fun generateForHost(host: String, network: Network, configuration: Configuration) {
        try {
            val summaryStatistics = PingLatencyCallable(host, network, configuration).call()
            // If no latency samples were collected, an error event is logged instead of an event
            // with empty statistics.
            if (summaryStatistics.latencies.samples > 0) {
                analytics.sendEvent(
                    HostLatencyEvent(
                        summaryStatistics,
                        session,
                        host,
                        session.eventPrefix,
                        session.sessionId
                    )
                )
            } else {
                ErrorEvent.w("Ping exception", "Latency Failed for $host", "", null)
            }
        } catch (e: IOException) {
            // An IOException here stops only the current host; the loop in execute continues with
            // the next one.
            ErrorEvent.w("Ping exception", "Latency Failed for $host", "", e)
        }
    }

    @VisibleForTesting
    @Throws(IOException::class)
    internal fun readFile(): List<String> {
        val assets = analytics.getContext().applicationContext.resources.assets
        val result = ArrayList<String>()
        // use closes the asset stream even if reading throws, and that IOException then reaches
        // the catch in execute.
        assets.open("pinghostlist.txt", 3).use { is_ ->
            val hostListReader = BufferedReader(InputStreamReader(is_))
            var line: String?
            do {
                line = hostListReader.readLine()
                // Blank lines are skipped, and kept lines are not trimmed, so the result holds the
                // non-blank lines in file order.
                if (line != null && !line.isBlank()) {
                    result.add(line)
                }
            } while (line != null)
        }
        return result
    }
}
