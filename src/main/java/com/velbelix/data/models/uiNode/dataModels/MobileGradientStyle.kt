package com.velbelix.data.models.uiNode.dataModels

/**
 * The colour stops of a gradient on phones and tablets.
 */
data class MobileGradientStyle(val colorStops: List<ColorStop>?)
