package com.velbelix.cm.analytics.qos

import android.content.Context
import android.net.wifi.WifiInfo
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.ErrorEvent
import com.velbelix.cm.analytics.usage.TrafficStatsProvider
import com.velbelix.cm.analytics.util.JsonUtil
import com.velbelix.cm.analytics.util.WifiQosInfoManager
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * QosManager starts and stops the Wi-Fi QoS test thread for the connected network, and keeps
 * shared counters, locks and conditions used for instrumentation testing.
 */
open class QosManager(protected val analytics: IAnalytics, protected val context: Context, private val wifiQosInfoManager: WifiQosInfoManager) {
    @VisibleForTesting
    internal var wifiQosThread: Thread? = null
    @Transient
    @VisibleForTesting
    internal var wifiQosRunnable: WifiQosRunnable? = null

    private fun getWifiQosRunnable(bssid: String, qosDelay: Long): WifiQosRunnable {
        return WifiQosRunnable(analytics, TrafficStatsProvider(), bssid, wifiQosInfoManager, qosDelay)
    }

    /**
     * Synchronized together with taskShutdown, so at most one test thread is tracked. Any running
     * test is stopped and joined before a new one may start.
     */
    @Synchronized
    fun checkQos(wifiInfo: WifiInfo) {
        // Brackets the call so instrumentation tests can see that a check is in progress. It is
        // decremented at the end of the method.
        qosManagerCount++
        taskShutdown()
        // QoS testing is enabled only when a delay is configured
        val delay = analytics.configuration.qosDelayMs
        // A delay of zero or less turns QoS off. Any earlier test has still been shut down above.
        if (delay > 0) {
            // WifiInfo reports an SSID in double quotes when it decodes as UTF-8. The quotes are
            // removed so the SSID matches entries in the list.
            val jsonSsid = JsonUtil.stripQuotes(wifiInfo.ssid)
            // This stays null until QosSsidMatcherInitRunnable has loaded the list. Until then
            // every SSID takes the "not on Qos list" path.
            val ssidStringMatcher = QosSsidMatcherInitRunnable.ssidStringMatcher
            // Only test SSIDs that are on the QoS list
            if (ssidStringMatcher != null && ssidStringMatcher.matches(jsonSsid)) {
                val bssid = wifiInfo.bssid
                val rts = getWifiQosRunnable(bssid, delay.toLong())
                wifiQosRunnable = rts
                wifiQosThread = Thread(rts)
                // The thread is not joined here, so checkQos returns while the test runs.
                wifiQosThread!!.start()
            } else {
                val error = ErrorEvent(7, "Qos aborted", "SSID not on Qos list", jsonSsid, null)
                analytics.sendEvent(error)
            }
        }
        qosManagerCount--
    }

    /**
     * stop() asks the runnable to finish and interrupt() wakes it from blocking waits. join() then
     * holds this monitor until the thread has exited.
     */
    @Synchronized
    fun taskShutdown() {
        if (wifiQosRunnable != null) {
            wifiQosRunnable!!.stop()
        }
        if (wifiQosThread != null) {
            wifiQosThread!!.interrupt()
            wifiQosThread!!.join()
        }
        wifiQosRunnable = null
        Log.d(TAG, "taskShutdown complete")
    }

    companion object {
        var TAG = QosManager::class.java.simpleName

        /**
         * For Instrumentation Testing: tracks WifiQosRunnable instances.
         */
        var wifiQosRunnableCount: Int = 0
            set(value) {
                // signalAll requires holding the lock. It wakes test code waiting on
                // wifiQosRunnableCondition.
                wifiQosRunnableLock.withLock {
                    wifiQosRunnableCondition.signalAll()
                }
                field = value
                Log.d(TAG, "QosManager.wifiQosRunnableCount: $value")
            }

        /**
         * For Instrumentation Testing: Used to check if the QosManager instance is currently running its Wi-Fi test
         */
        var wifiTestingCount: Int = 0
            set(value) {
                wifiTestingLock.withLock {
                    wifiTestingCondition.signalAll()
                }
                field = value
                Log.d(TAG, "QosManager.wifiTestingCount: $value")
            }

        /**
         * For Instrumentation Testing: Used to check if the QosManager instance is currently running its speed test
         */
        var speedTestCount: Int = 0
            set(value) {
                speedTestLock.withLock {
                    speedTestCondition.signalAll()
                }
                field = value
                Log.d(TAG, "QosManager.speedTestCount: $value")
            }

        /**
         * For tracking how many QosManager are currently active Instrumentation Testing.
         */
        var qosManagerCount: Int = 0
            set(value) {
                field = value
                Log.d(TAG, "QosManagerCount: $value")
            }
        /**
         * Each condition belongs to the lock beside it, and a waiter must hold that same lock.
         */
        val wifiQosRunnableLock = ReentrantLock()
        val wifiQosRunnableCondition = wifiQosRunnableLock.newCondition()
        val wifiTestingLock = ReentrantLock()
        val wifiTestingCondition = wifiTestingLock.newCondition()
        val speedTestLock = ReentrantLock()
        val speedTestCondition = speedTestLock.newCondition()
    }
}
