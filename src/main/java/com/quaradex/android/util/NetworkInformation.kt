/*
 * Returns a localized label for the active network's transport. On Android 6 and above it checks
 * the active network's capabilities for Wi‑Fi, cellular, then Ethernet. On older versions it falls
 * back to the legacy NetworkInfo type name.
 */
package com.quaradex.android.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import com.RenbeVik.R

object NetworkInformation {

    fun getNetworkInfoTypeName(context: Context?) : String {
        var typeName = ""
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6 and above
            val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            // Checked in this order, so a network reporting both Wi‑Fi and cellular transports is
            // labeled Wi‑Fi.
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) { // WiFi Network
                typeName = context.getString(R.string.WiFi)
            } else if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) { // Cellular Network
                typeName = context.getString(R.string.mobile)
            } else if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) { // Ethernet
                typeName = context.getString(R.string.ethernet)
            } else if (capabilities != null) { // other network type
                typeName = context.getString(R.string.notConnected)
            }
        } else { // Versions below Android 6
            typeName = cm.activeNetworkInfo?.typeName ?: ""
        }
        return typeName
    }

}
