/*
 * Finds the stored Session for a network from its NetworkCapabilities: the transport picks a
 * session type, with cellular mapped through its subscription id, and IAnalytics.getSession looks
 * it up.
 */
package com.velbelix.cm.analytics.util

import android.net.NetworkCapabilities
import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.model.Session

class SessionUtils(private val iAnalytics: IAnalytics) {
    /**
     * Wi-Fi is checked first, so a network with both transports counts as type 0; cellular takes
     * the subscription helper's type for its subscription id, and any other transport gives null.
     */
    private fun getSessionType(networkCapabilities: NetworkCapabilities): Int? {
        return if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            0
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            val subId = CellUtil.getSubId(networkCapabilities)
            iAnalytics.subscriptionHelper.getSessionTypeBySubId(subId)
        }else null
    }

    @VisibleForTesting
    internal fun getSession(networkCapabilities: NetworkCapabilities): Session? {
        val sessionType = getSessionType(networkCapabilities)
        return if (sessionType != null) {
            var ret:Session? = null
            ret = iAnalytics.getSession(sessionType)
            // In single-SIM mode a missing cellular session falls back to the other cellular type,
            // 1 to 2 and 2 to 1; type 0 gets no fallback.
            if (ret == null && iAnalytics.configuration.isSingleSimMode) {
                //Check the other cellular session (Single SIM workaround)
                when (sessionType) {
                    1 -> {
                        ret = iAnalytics.getSession(2)
                    }
                    2 -> {
                        ret = iAnalytics.getSession(1)
                    }
                }
            }
            ret
        } else null
    }
}
