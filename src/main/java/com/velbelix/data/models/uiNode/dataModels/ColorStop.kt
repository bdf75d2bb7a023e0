package com.velbelix.data.models.uiNode.dataModels

/**
 * Gson can leave these non-null fields null when keys are missing.
 */
data class ColorStop(
    val offset: Float,
    val color: String
)
