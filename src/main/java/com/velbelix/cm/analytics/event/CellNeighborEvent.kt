/*
 * Event listing neighbouring cells. toJsonObject extends the base event JSON with a neighbors
 * array holding one object per ACellIdentity, in list order. Each object is filled with identity
 * fields first and signal-strength fields second. An empty list yields an empty array.
 */
package com.velbelix.cm.analytics.event

import androidx.annotation.VisibleForTesting

import com.velbelix.cm.analytics.telephony.ACellIdentity

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CellNeighborEvent(@get:VisibleForTesting val list: List<ACellIdentity>) :
    GenericEvent(TYPE) {
    @Throws(JSONException::class)
    override fun toJsonObject(): JSONObject {
        val json = super.toJsonObject()
        val neighbors = JSONArray()
        for (cellIdentity in list) {
            val jsonNeighbor = JSONObject()
            cellIdentity.toJsonObject(jsonNeighbor)
            cellIdentity.signalStrengthToJsonObject(jsonNeighbor)
            neighbors.put(jsonNeighbor)
        }
        json.put(NEIGHBORS, neighbors)
        return json
    }

    companion object {
        const val TYPE = "CellNeighbors"
        const val NEIGHBORS = "neighbors"
    }
}
