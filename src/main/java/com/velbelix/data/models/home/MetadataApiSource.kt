/*
 * Source, service and endpoint names, an alternate endpoint name, and a map of extra query
 * parameters.
 */
package com.velbelix.data.models.home

data class MetadataApiSource(
    val source: String,
    val endpointName: String,
    val serviceName: String,
    val endpointAltName: String,
    val additionalQueryParams: Map<String, String>
)
