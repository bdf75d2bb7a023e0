/*
 * Holds state for one throughput test run and is itself a JSONObject. It keeps the analytics port,
 * the BSSID, a usage provider, optional router info, session 0 and the Wi-Fi connection info read
 * at construction. A lock and condition let one thread report a finished stage with completeStage
 * and another wait for it with hasStageCompleted. A flag keeps a signal that arrives before the
 * wait, and each successful check consumes it.
 */
package com.velbelix.cm.analytics.qos

import android.net.wifi.WifiInfo

import androidx.annotation.VisibleForTesting

import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.model.Session
import com.velbelix.cm.analytics.scp.ScpRouterInfo
import com.velbelix.cm.analytics.usage.UsageSampleProvider
import com.velbelix.cm.analytics.util.NetworkUtil

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import org.json.JSONObject

/**
 * Used to hold context for a throughput test run.
 *
 * @property analytics main Analytics port
 */
class ThroughputContext(
        val analytics: IAnalytics,
        val bssid: String,
        val usageSampleProvider: UsageSampleProvider,
        val scpRouterInfo: ScpRouterInfo? = null) : JSONObject() {

    private var conditionSignaled = false

    /**
     * Read once, when the context is built.
     */
    val session: Session? = analytics.getSession(0)

    var wifiInfo: WifiInfo? = null
        @VisibleForTesting
        internal set

    private val stageLock = ReentrantLock()
    private val stageCondition: Condition = stageLock.newCondition()

    init {
        wifiInfo = NetworkUtil.getConnectionInfo(analytics.context)
    }

    /**
     * Setting the flag means a waiter that arrives after the signal still sees the stage as
     * complete.
     */
    fun completeStage() {
        stageLock.withLock {
            stageCondition.signalAll()
            conditionSignaled = true
        }
    }

    @Throws(InterruptedException::class)
    fun hasStageCompleted(waitTime: Long): Boolean {
        stageLock.withLock {
            return when {
                conditionSignaled -> {
                    conditionSignaled = false
                    true
                }
                else -> {
                    stageCondition.await(waitTime, TimeUnit.MILLISECONDS).also { signaled ->
                        if (signaled) conditionSignaled = false
                    }
                }
            }
        }
    }

    companion object {
        const val FIELD_ALGORITHM = "algorithm"
        const val FIELD_IS_SPEED_BOOSTED = "isBoosted"
    }
}
