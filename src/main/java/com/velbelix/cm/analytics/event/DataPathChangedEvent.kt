/*
 * Data-path change event tied to a session, with nullable measurements the caller sets after
 * construction. toJsonObject starts from the base event JSON, then lets linkInfo add its fields
 * and writes capabilities as a JSON array when it is set.
 */
package com.velbelix.cm.analytics.event

import com.velbelix.cm.analytics.model.LinkInfo

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DataPathChangedEvent(@JvmField val sessionId: String) : GenericEvent("DataPathChanged") {
    @JvmField
    var blocked: Boolean? = null

    @JvmField
    var collectionPeriod: Int? = null

    @JvmField
    var dataStallMethod: String? = null

    @JvmField
    var consecutiveTimeouts: Int? = null

    @JvmField
    var packetFailRate: Int? = null

    @JvmField
    var networkType: String? = null

    var capabilities: Array<String>? = null

    /**
     * A null array returns null so the capabilities key is skipped; an empty array yields an empty
     * JSON array, and ["a","b"] becomes ["a","b"] in the same order.
     */
    private fun createArray(array: Array<String>?): JSONArray? {
        if (array == null) {
            return null
        }
        val out = JSONArray()
        for (s in array) {
            out.put(s)
        }
        return out
    }

    @JvmField
    var plmn: String? = null

    @JvmField
    var dBandwidth: Int? = null

    @JvmField
    var uBandwidth: Int? = null

    var linkInfo: LinkInfo? = null

    @Throws(JSONException::class)
    override fun toJsonObject(): JSONObject {
        val json = super.toJsonObject()
        if (linkInfo != null) {
            linkInfo!!.addToJson(json)
        }
        createArray(capabilities)?.let {
            json.put("capabilities", it)
        }
        return json
    }
}
