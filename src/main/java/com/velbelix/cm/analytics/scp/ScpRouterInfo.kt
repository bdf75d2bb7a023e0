/*
 * Holds router flags and MAC addresses read from JSON, and renders itself back to JSON through
 * Gson.
 */
package com.velbelix.cm.analytics.scp

import com.google.gson.Gson

data class ScpRouterInfo(
    val isSCP: Boolean? = null,
    val supportsSpeedBoost: Boolean? = null,
    val mac: String? = null,
    val routerWanMac: String? = null
) {
    override fun toString(): String =
        Gson().toJson(this).toString()
}
