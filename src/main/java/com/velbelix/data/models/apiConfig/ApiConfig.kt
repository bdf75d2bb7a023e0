package com.velbelix.data.models.apiConfig

import com.velbelix.data.gson.GsonMappedWithToString

/**
 * The api config: each service group (key "nns", "ipvs", ...) with its host and endpoints.
 */
data class ApiConfig(val services: Map<String, ApiConfigServices>?) : GsonMappedWithToString()

data class ApiConfigServices(
    val scheme: String?,
    val host: String?,
    val endpoints: Map<String, ApiConfigEndpoint>?
) : GsonMappedWithToString()

data class ApiConfigEndpoint(
    val path: String?,
    val params: Map<String, String>?,
    val clientLKGCache: ClientLKGCache?
) : GsonMappedWithToString()
