/*
 * Reports a permission change by taking the base GenericEvent JSON and adding every public field
 * of the PermissionChangeEventData to that same object.
 */
package com.velbelix.cm.analytics.event

import com.velbelix.cm.analytics.model.PermissionChangeEventData
import com.velbelix.cm.analytics.util.JsonUtil
import org.json.JSONObject

internal class PermissionChangeEvent(
    private val permissionChangeEventData: PermissionChangeEventData
) : GenericEvent(TYPE) {

    override fun toJsonObject(): JSONObject {
        val jsonObject = super.toJsonObject()
        // Data fields that share a name with base fields are written over them in the same object.
        JsonUtil.copyPublicFields(permissionChangeEventData, jsonObject)
        return jsonObject
    }

    companion object {
        const val TYPE = "PermissionChanged"
    }
}
