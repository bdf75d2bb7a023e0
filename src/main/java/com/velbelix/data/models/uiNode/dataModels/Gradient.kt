/*
 * Ties a GradientType to an optional node ID and MobileGradientStyle styles.
 */
package com.velbelix.data.models.uiNode.dataModels

data class Gradient(
    val type: GradientType,
    val nodeId: String? = null,
    val styles: MobileGradientStyle?
)
