package com.velbelix.data.models.uiNode.dataModels

/**
 * A text and its colour (#AARRGGBB).
 */
data class TextData(val text: String?, val color: String? = null)
