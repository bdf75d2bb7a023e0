package com.velbelix.data.models.uiNode.dataModels

import com.google.gson.JsonObject
import java.io.Serializable

/**
 * Only type is required; every other field defaults to null.
 */
data class Action(
    val type: ActionType,
    val path: String? = null,
    val routeId: String? = null,
    val section: ActionSection? = null,
    val extraParams: JsonObject? = null,
    val analytics: Analytics? = null
) : Serializable
