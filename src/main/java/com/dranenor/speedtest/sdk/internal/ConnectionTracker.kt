package com.dranenor.speedtest.sdk.internal

import android.telephony.ServiceState
import org.json.JSONArray
import org.json.JSONObject

/**
 * Samples the connection while a download or upload phase runs: one tick per check, plus the
 * latest service state seen.
 */
interface ConnectionTracker {
    val connectionSnapshots: List<JSONObject>

    val serviceStateReport: ServiceState?

    fun start()

    fun stop()

    fun clear()
}

internal fun List<JSONObject>.toJSONArray(): JSONArray = JSONArray(this)
