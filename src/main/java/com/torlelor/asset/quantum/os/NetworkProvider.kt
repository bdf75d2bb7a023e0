package com.torlelor.asset.quantum.os

import android.content.Context
import android.net.ConnectivityManager

class NetworkProvider(context: Context) {
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    val isConnected: Boolean
        get() = connectivity.activeNetworkInfo?.isConnected == true
}
