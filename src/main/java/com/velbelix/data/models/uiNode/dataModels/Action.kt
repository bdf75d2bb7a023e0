/*
 * Models a UI action: a type, an optional path, route, section and analytics, and free-form
 * extraParams. It stays Java-serializable because writeReplace swaps in Serialized whenever
 * extraParams is present, and an action without extraParams is written as itself.
 */
package com.velbelix.data.models.uiNode.dataModels

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.Serializable

data class Action(
    val type: ActionType,
    val path: String? = null,
    val routeId: String? = null,
    val section: ActionSection? = null,
    val extraParams: JsonObject? = null,
    val analytics: Analytics? = null
) : Serializable {
    // JsonObject is not Serializable, so extraParams is written as its JSON text and read back.
    private fun writeReplace(): Any = if (extraParams == null) this else Serialized(copy(extraParams = null), extraParams.toString())

    /**
     * Carries a copy of the action with extraParams cleared, plus their JSON text; for example,
     * {"id":5} travels as the string {"id":5}.
     */
    private class Serialized(val action: Action, val extraParams: String) : Serializable {
        // On reading, returns a rebuilt Action in place of this wrapper; the text must parse to a
        // JSON object, or asJsonObject throws.
        private fun readResolve(): Any = action.copy(extraParams = JsonParser.parseString(extraParams).asJsonObject)
    }
}
