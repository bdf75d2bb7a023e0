/*
 * Base for every event: it holds the type string and timestamp and builds JSON through JsonUtil.
 * toJson serializes whatever toJsonObject returns, so a subclass that overrides toJsonObject
 * changes both outputs.
 */
package com.velbelix.cm.analytics.event

import com.velbelix.cm.analytics.util.JsonUtil
import org.json.JSONException
import org.json.JSONObject

abstract class GenericEvent @JvmOverloads protected constructor(
    private val eventType: String,
    private val timestamp: Long = System.currentTimeMillis()
) : Event {

    override fun getTimestamp(): Long = timestamp

    override fun getType(): String = eventType

    @Throws(JSONException::class)
    open fun toJsonObject(): JSONObject {
        return JsonUtil.toJsonObject(this)
    }

    @Throws(JSONException::class)
    override fun toJson(): String? {
        val eventObject: JSONObject = toJsonObject()
        return eventObject.toString()
    }
}
