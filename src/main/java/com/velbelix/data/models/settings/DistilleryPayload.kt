package com.velbelix.data.models.settings

/**
 * A settings section the app carries through unchanged.
 */
class DistilleryPayload(
    val experimentUuids: List<String>? = null,
    val variantUuids: List<String>? = null
)
