/*
 * Builds a tether start event listing the active tether types as a JSON array.
 */
package com.velbelix.cm.analytics.event

import org.json.JSONArray
import org.json.JSONObject

class TetherStartEvent(
    private val tetherTypeList: ArrayList<String>) : GenericEvent(
    "TetherStart") {
    override fun toJsonObject(): JSONObject {
        val jsonObject = super.toJsonObject()
        // Keeps list order, and an empty list yields an empty "tetherType" array.
        val jsonArray = JSONArray()
        for (s in tetherTypeList) {
            jsonArray.put(s)
        }
        jsonObject.put("tetherType", jsonArray)
        return jsonObject
    }
}
