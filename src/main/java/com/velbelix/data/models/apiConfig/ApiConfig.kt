package com.velbelix.data.models.apiConfig

import com.velbelix.data.gson.GsonMappedWithToString

/**
 * The api config: each service group (key "nns", "ipvs", ...) with its host and endpoints, and
 * the headers every request carries ("default").
 */
data class ApiConfig(
    val services: Map<String, ApiConfigServices>?,
    val default: ApiConfigDefault?
) : GsonMappedWithToString()

/**
 * Headers sent with every request; the values of the x-client-* ones are filled in by the app.
 */
data class ApiConfigDefault(val headers: MutableMap<String, String>?) : GsonMappedWithToString()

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
