/*
 * Records one configuration change as a field name and a value, both exposed as plain JVM fields.
 * toJson is overridden to serialize this object with JsonUtil.
 */
package com.velbelix.cm.analytics.event

import com.velbelix.cm.analytics.util.JsonUtil

import org.json.JSONException

class ChangeConfigurationEvent() : GenericEvent(TYPE) {

    constructor(field: String, value: Any) : this() {
        this.field = field
        this.value = value
    }

    @JvmField
    var field: String? = null

    @JvmField
    var value: Any? = null

    @Throws(JSONException::class)
    override fun toJson(): String? {
        return JsonUtil.toJson(this)
    }

    companion object {
        const val TYPE = "ChangeConfiguration"
    }
}
