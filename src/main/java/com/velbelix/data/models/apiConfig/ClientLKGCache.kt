package com.velbelix.data.models.apiConfig

/**
 * Last-known-good caching of one endpoint: how long a stored answer may stand in for a failed
 * call, which failure codes it must not cover, and whether the query is part of the cache key.
 */
data class ClientLKGCache(
    val maxAgeSeconds: Long,
    val unsavableResponseCodes: List<Int>?,
    val excludeQueryParamsOnCacheKey: Boolean?
)
