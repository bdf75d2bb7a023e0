package com.velbelix.data.models.unified

import java.io.Serializable

/**
 * Specifies the index and season numbers of a series Episode.
 */
data class PreferredEpisode(
    val season: Int,
    val seasonIndex: Int,
    val episode: Int,
    val episodeIndex: Int
) : Serializable
