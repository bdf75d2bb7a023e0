/*
 * Runs a background loop that measures host latency over the cellular network on a worker thread.
 * run first sleeps delayTimeMillis, then checks the battery, picks a session from
 * sdk.getSession(1) or else getSession(2), and confirms the active network is cellular. It then
 * calls runTests, which passes that network to HostLatencyService. Later rounds wait
 * repeatIntervalMillis. The isRunning flag blocks a second entry into run and lets outside code
 * stop the loop, and it is cleared on every exit.
 */
package com.velbelix.cm.analytics.qos

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.AirlyticsSDK
import com.velbelix.cm.analytics.model.Session
import com.velbelix.cm.analytics.util.BatteryInfo

internal class CellQosRunnable(
    val sdk: AirlyticsSDK,
    val sessionId: String
) :
    Runnable {
    private val connectivityManager: ConnectivityManager? =
        sdk.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    @VisibleForTesting
    internal var delayTimeMillis: Long = TEN_MINUTES.toLong()
    @VisibleForTesting
    internal var repeatIntervalMillis: Long = SEVEN_HOURS.toLong()
    @VisibleForTesting
    internal var batteryChargeThreshold: Float = BATTERY_THRESHOLD
    /**
     * Set to true only for the span of run and cleared in its finally block; setting it false from
     * outside stops the loop after the current round.
     */
    var isRunning = false

    override fun run() {
        // A second call while the loop is active returns at once instead of starting another loop.
        if (isRunning) {
            return
        }
        try {
            isRunning = true
            // on the first loop, sleep for 10 minutes
            // then sleep for 7 hours
            var sleepDelay = delayTimeMillis
            do {
                Log.d(TAG, "sleeping for $sleepDelay")
                // Interrupting the thread during this sleep throws InterruptedException, which
                // ends the loop through the catch below.
                Thread.sleep(sleepDelay)

                val batInfo = BatteryInfo.getInstance(sdk)
                val session =
                    if (batInfo.getPercent() < batteryChargeThreshold && !batInfo.isCharging) {
                        Log.d(TAG, "battery not sufficiently charged")
                        sleepDelay = repeatIntervalMillis
                        continue
                    } else {
                        sdk.getSession(1) ?: sdk.getSession(
                            2
                        )
                    }

                val onCellular = CellQosListener.isActiveNetworkCellular(connectivityManager)

                // If any condition fails, run ends entirely rather than waiting for the next
                // interval.
                if (!(session != null && onCellular && isRunning)) {
                    Log.d(TAG, "aborting test, " +
                            "running = $isRunning, " +
                            "on cellular = $onCellular, " +
                            "session present = ${session != null}")
                    return
                }

                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                        runTests(session)
                    }
                    else -> {
                        Log.d(TAG, "wrong OS version")
                        // Below API 23 the loop stops for good, because runTests requires that
                        // level.
                        break
                    }
                }
                sleepDelay = repeatIntervalMillis
            } while (isRunning)
        } catch (e: InterruptedException) {
            Log.d(TAG, "test interrupted")
        } finally {
            isRunning = false
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun runTests(session: Session) {
        val network = CellQosListener.getActiveNetwork(connectivityManager)
        // With no active network, this round sends nothing and the loop still waits the repeat
        // interval.
        if (network != null) {
            HostLatencyService(sdk, session).execute(network, sdk.getConfiguration())
        }
    }

    companion object {
        // switch to no more than once per 7 hours
        const val SEVEN_HOURS: Int = 25200000
        const val TEN_MINUTES: Int = 600000
        /**
         * Compared directly with batInfo.getPercent(), so both must use the same scale.
         */
        const val BATTERY_THRESHOLD: Float = 0.25F
        private val TAG = CellQosRunnable::class.java.simpleName
    }
}
