package com.velbelix.cm.analytics.qos

import android.os.Build
import androidx.annotation.RequiresApi
import java.io.IOException

/**
 * This class executes the SpeedTest alegorithm
 */
class BetaSpeedAlgorithm : SpeedAlgorithmInterface {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Throws(IOException::class, InterruptedException::class)
    override fun startTest(context: ThroughputContext) {
        val configuration = context.analytics.configuration
        val session = context.session
        val wifiInfo = context.wifiInfo

        val boosted = context.optString("isBoosted", "Unknown") ?: "Unknown"

        // All three are required. If any is missing the test is skipped, but the stage is still
        // completed.
        if (configuration.isWifiThroughputEnabled && session != null && wifiInfo != null) {
            val speedTest = SpeedTest(context.analytics,
                session,
                wifiInfo,
                context.usageSampleProvider,
                configuration.pingHost,
                AlgorithmFactory.BETA_ALGO)

            // Run SpeedTest with parameter variances
            // Will run for 15 seconds
            // Wait 500 ms between HTTP posts
            // Run throughput every 3 seconds
            speedTest.runAlgorithm(WifiQosRunnable.SPEED_TEST_FILE_SIZE_MB, WifiQosRunnable.SPEED_TEST_DURATION_MS, WifiQosRunnable.SPEED_TEST_THREAD_COUNT, isSpeedBoosted = boosted)
        }

        // assure this step has a completion
        context.completeStage()
    }
}
