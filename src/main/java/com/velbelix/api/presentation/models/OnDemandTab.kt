/*
 * Immutable tab with a title and URI; the dynamic URI defaults to null.
 */
package com.velbelix.api.presentation.models

data class OnDemandTab(
    val title: String,
    val uri: String,
    val dynamicUri: String? = null
)
