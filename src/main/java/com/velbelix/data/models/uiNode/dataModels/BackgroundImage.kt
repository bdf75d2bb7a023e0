/*
 * Holds a background image's src and path, both non-null strings.
 */
package com.velbelix.data.models.uiNode.dataModels

data class BackgroundImage(val src: String, val path: String)
