package com.dranenor.speedtest.sdk.internal

import app.core.AppVisibilityMonitor
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * Ticks once a second on the serial worker while started: each tick records the active network's
 * transport and bandwidth, and reads the current service state.
 */
class ConnectionTrackerV24(
    context: Context,
    private val appVisibilityMonitor: AppVisibilityMonitor,
    private val serialBackgroundWorker: ExecutorService
) : ConnectionTracker {
    private val appContext = context.applicationContext
    private val snapshots = CopyOnWriteArrayList<JSONObject>()
    private val disposables = CompositeDisposable()

    @Volatile
    override var serviceStateReport: ServiceState? = null
        private set

    override val connectionSnapshots: List<JSONObject>
        get() = snapshots.toList()

    @Synchronized
    override fun start() {
        disposables.clear()
        val ticks = Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.from(serialBackgroundWorker))
        disposables.add(ticks.subscribe(ConnectionCheckLambda(this)) { })
        disposables.add(ticks.subscribe(ServiceStateCollectorLambda(this)) { })
    }

    @Synchronized
    override fun stop() {
        disposables.clear()
    }

    override fun clear() {
        snapshots.clear()
        serviceStateReport = null
    }

    @SuppressLint("MissingPermission")
    fun checkConnection() {
        val tick = JSONObject().put("timestamp", System.currentTimeMillis())
            .put("appVisible", appVisibilityMonitor.isAppVisible())
        try {
            val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            manager.getNetworkCapabilities(manager.activeNetwork)?.let {
                tick.put("wifi", it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                    .put("cellular", it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                    .put("downstreamKbps", it.linkDownstreamBandwidthKbps)
                    .put("upstreamKbps", it.linkUpstreamBandwidthKbps)
            }
        } catch (e: SecurityException) {
            tick.put("error", e.message)
        }
        snapshots.add(tick)
    }

    @SuppressLint("MissingPermission")
    fun collectServiceState() {
        try {
            val manager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            manager?.serviceState?.let { serviceStateReport = it }
        } catch (e: SecurityException) {
            // Without READ_PHONE_STATE the last state seen stays.
        }
    }
}
