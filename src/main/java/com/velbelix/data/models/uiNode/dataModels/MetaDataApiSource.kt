package com.velbelix.data.models.uiNode.dataModels

/**
 * Where a node's content comes from: an endpoint (an api-config endpoint or entry-point name)
 * and extra query parameters.
 */
data class MetaDataApiSource(
    val endpointName: String?,
    val additionalQueryParams: Map<String, String>?
)
