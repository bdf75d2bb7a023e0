/*
 * Fans connectivity diagnostics reports from the platform ConnectivityDiagnosticsManager out to a
 * list of listener objects. register builds a request for cellular and Wi-Fi transports and
 * registers an adapted form of this object. It also passes this object as the Executor, so each
 * system callback is run through sdk.post. Each of the three report callbacks forwards to a
 * synchronized notify method, which walks callbackList.strongList and hands each adapted listener
 * and the report to a per-report dispatcher. Listeners are added or removed only when
 * CallbackTypeChecker.isCallback admits them, and they may be changed while registered.
 */
package com.velbelix.cm.analytics.util

import app.core.CallbackTypeChecker
import app.core.ConnectivityCallbackAdapter
import app.core.ConnectivityReportDispatcher
import app.core.DataStallDispatcher
import app.core.NetworkReportDispatcher
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityDiagnosticsManager
import android.net.ConnectivityDiagnosticsManager.ConnectivityDiagnosticsCallback
import android.net.ConnectivityDiagnosticsManager.ConnectivityReport
import android.net.ConnectivityDiagnosticsManager.DataStallReport
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.AirlyticsSDK
import java.util.concurrent.Executor

@RequiresApi(Build.VERSION_CODES.R)
open class DefaultDiagnosticsManagerImpl(private val sdk: AirlyticsSDK) : ConnectivityDiagnosticsCallback(), Executor, DiagnosticManagerInterface {

    companion object {
        val TAG: String = DefaultDiagnosticsManagerImpl::class.java.simpleName
    }

    @VisibleForTesting
    internal var callbackList = WeakList<ConnectivityDiagnosticsCallback>()

    @SuppressLint("WrongConstant")
    private fun getDiagnosticsManager(context: Context): ConnectivityDiagnosticsManager? =
        context.getSystemService(Context.CONNECTIVITY_DIAGNOSTICS_SERVICE) as ConnectivityDiagnosticsManager?

    private fun safelyRegister(
        request: NetworkRequest,
        diagnosticsManager: ConnectivityDiagnosticsManager,
        retry: Boolean = true,
    ) {
        // Clears any earlier registration of the same adapted callback before registering again,
        // so repeated register calls reuse one registration.
        diagnosticsManager.unregisterConnectivityDiagnosticsCallback(
            ConnectivityCallbackAdapter.adapt(this),
        )

        try {
            diagnosticsManager.registerConnectivityDiagnosticsCallback(
                request,
                this,
                ConnectivityCallbackAdapter.adapt(this),
            )
            Log.i(TAG, "Registered")
        } catch (t: Throwable) {
            Log.w(TAG, "Failed to register callback, retry=$retry", t)
            // A failure is retried exactly once: the recursive call passes retry=false, so a
            // second failure is only logged.
            if (retry) {
                safelyRegister(request, diagnosticsManager, false)
            }
        }
    }

    // Only supported callback types are stored; others are rejected.
    @Suppress("UNCHECKED_CAST")
    override fun addCallback(callback: Any): Boolean =
        if (CallbackTypeChecker.isCallback(callback)) {
            (callbackList as WeakList<Any>).add(callback)
            // Returns true whenever the type check passes, whatever the list's add did with the
            // object.
            true
        } else {
            false
        }

    /**
     * This is the executor handed to the platform at registration; null commands are dropped and
     * every other command is posted through sdk.post.
     */
    override fun execute(command: Runnable?) {
        if (command != null) {
            sdk.post(command)
        }
    }

    /**
     * The notify methods are synchronized on this instance, so only one dispatch pass over the
     * listener list runs at a time.
     */
    @VisibleForTesting
    @Synchronized
    internal fun notifyConnectivityReportAvailable(report: ConnectivityReport) {
        callbackList.strongList.forEach {
            ConnectivityReportDispatcher.dispatch(ConnectivityCallbackAdapter.adapt(it), report)
        }
    }

    @VisibleForTesting
    @Synchronized
    internal fun notifyDataStallSuspected(report: DataStallReport) {
        callbackList.strongList.forEach {
            DataStallDispatcher.dispatch(ConnectivityCallbackAdapter.adapt(it), report)
        }
    }

    @VisibleForTesting
    @Synchronized
    internal fun notifyNetworkConnectivityReported(
        network: Network,
        hasConnectivity: Boolean,
    ) {
        callbackList.strongList.forEach {
            NetworkReportDispatcher.dispatch(
                ConnectivityCallbackAdapter.adapt(it),
                network,
                hasConnectivity,
            )
        }
    }

    override fun onConnectivityReportAvailable(report: ConnectivityReport) {
        notifyConnectivityReportAvailable(report)
    }

    override fun onDataStallSuspected(report: DataStallReport) {
        notifyDataStallSuspected(report)
    }

    override fun onNetworkConnectivityReported(network: Network, hasConnectivity: Boolean) {
        notifyNetworkConnectivityReported(network, hasConnectivity)
    }

    override fun register() {
        // With no diagnostics service available, the let block is skipped and nothing is
        // registered or logged.
        val diagnosticsManager = getDiagnosticsManager(sdk.context)
        diagnosticsManager?.let {
            // Only networks with cellular or Wi-Fi transport produce diagnostics reports for this
            // object.
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()
            safelyRegister(request, it)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun removeCallback(callback: Any): Boolean =
        if (CallbackTypeChecker.isCallback(callback)) {
            (callbackList as WeakList<Any>).remove(callback)
            // As in addCallback, true only means the object passed the type check, not that it was
            // in the list.
            true
        } else {
            false
        }

    override fun unregister() {
        val diagnosticsManager = getDiagnosticsManager(sdk.context)
        diagnosticsManager?.let {
            // Any failure, such as a callback that was never registered, is logged at debug level
            // and swallowed, so unregister never throws.
            try {
                it.unregisterConnectivityDiagnosticsCallback(
                    ConnectivityCallbackAdapter.adapt(this),
                )
                Log.i(TAG, "Unregistered")

            } catch (t: Throwable) {
                Log.d(TAG, "failed unregister", t)
            }
        }
    }
}
