package com.velbelix.data.models.unified

import java.io.Serializable

/**
 * A genre as the services name it, e.g. "Sports" or "News".
 */
data class UnifiedGenre(val name: String? = null) : Serializable
