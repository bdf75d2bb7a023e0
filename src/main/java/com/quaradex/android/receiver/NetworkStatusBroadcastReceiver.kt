package com.quaradex.android.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.utils.NetworkStatus
import com.velbelix.logging.SystemLog

/**
 * Turns connectivity broadcasts into the app's network status: a lost connection is published as
 * NOT_CONNECTED, a connection as CONNECTED_LOCATION_UNCHECKED until the network location check
 * (started again on a reconnect) publishes where the device is.
 */
class NetworkStatusBroadcastReceiver : BroadcastReceiver() {

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        val connected = networkInfo?.isConnected == true

        val networkData = PresentationFactory.getNetworkStatusPresentationData()
        networkData.setConnectedToWifi(connected && networkInfo?.type == ConnectivityManager.TYPE_WIFI)

        val published = networkData.networkStatusObservableValue.value
        val wasConnected = networkData.currentStatus != NetworkStatus.NOT_CONNECTED
        SystemLog.getLogger().i(LOG_TAG, "onReceive() connected=", connected, ", wasConnected=", wasConnected)
        if (connected == wasConnected && published != null) {
            return
        }
        val status = if (connected) NetworkStatus.CONNECTED_LOCATION_UNCHECKED else NetworkStatus.NOT_CONNECTED
        networkData.currentStatus = status
        networkData.networkStatusObservableValue.setValue(status)
        if (connected && published == NetworkStatus.NOT_CONNECTED) {
            ControllerFactory.networkLocationController.startNetworkLocationCheck()
        }
    }

    private companion object {
        const val LOG_TAG = "NetworkStatusReceiver"
    }
}
