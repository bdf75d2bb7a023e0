/*
 * Measures throughput once with ThroughputCallable on the wifi network and reports a
 * ThroughputEvent tagged ALPHA_ALGO with link speed, rssi and the boosted flag. Every lookup on
 * the way is nullable, and any missing piece just skips the measurement. The stage is completed on
 * every path that returns normally. Exceptions from the callable skip that completion and leave it
 * to the caller.
 */
package com.velbelix.cm.analytics.qos

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import com.velbelix.cm.analytics.event.ThroughputEvent
import com.velbelix.cm.analytics.model.WifiSession
import com.velbelix.cm.analytics.util.NetworkUtil
import java.io.IOException

internal class AlphaSpeedAlgorithm : SpeedAlgorithmInterface {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Throws(IOException::class, InterruptedException::class)
    override fun startTest(context: ThroughputContext) {

        // Falls back to "Unknown" both when the key is missing and when the lookup yields null.
        val boosted = context.optString("isBoosted", "Unknown") ?: "Unknown"

        val configuration = context.analytics.configuration
        val wifiInfo = context.wifiInfo
        val qosInfo = configuration.getQosInfo()
        val cm = context.analytics.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        val network = cm?.let { NetworkUtil.getWifiNetwork(it) }

        // Without wifi info nothing is measured, and control goes straight to completing the
        // stage.
        if (wifiInfo != null) {
            if (configuration.isWifiThroughputEnabled) {
                var event: ThroughputEvent? = null
                // The transport is wifi for a WifiSession and cellular otherwise. A missing
                // network leaves result null.
                val result = network?.let {
                    ThroughputCallable(qosInfo,
                        if (context.session is WifiSession) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR,
                        it,
                        context.usageSampleProvider)
                        .call()}

                // If the result or the session is null, event stays null and is still passed to
                // sendEvent below.
                if (result != null) {
                    context.session?.let {
                        event = ThroughputEvent(
                            it,
                            result,
                            wifiInfo.linkSpeed,
                            wifiInfo.rssi,
                            AlgorithmFactory.ALPHA_ALGO,
                            boosted
                        )
                    }
                }

                context.analytics.sendEvent(event)
            }
        }

        // assure this step has a completion
        context.completeStage()
    }
}
