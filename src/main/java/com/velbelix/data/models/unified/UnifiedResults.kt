package com.velbelix.data.models.unified

import com.velbelix.data.gson.GsonMappedWithToString

/**
 * The events that a unified search (actor, director, similar titles) found.
 */
class UnifiedResults(val name: String? = null, val results: List<UnifiedEvent> = emptyList()) : GsonMappedWithToString()
