package com.velbelix.data.services.apiconfig

import com.velbelix.data.models.apiConfig.ClientLKGCache

/**
 * Where a service group or one of its endpoints is reached, as the api config gives it. path and
 * params are null for a group.
 */
data class ServiceRequestConfig(
    val scheme: String,
    val host: String,
    val path: String? = null,
    val params: Map<String, String>? = null,
    val clientLKGCache: ClientLKGCache? = null
) {
    val baseUrl: String get() = "$scheme://$host/"
}
