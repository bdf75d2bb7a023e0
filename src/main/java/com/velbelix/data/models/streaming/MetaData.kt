/*
 * Describes streamed content; type defaults to ShowType.unknown, and every other field may be
 * null.
 */
package com.velbelix.data.models.streaming

data class MetaData(
    val type: ShowType = ShowType.unknown,
    val episode: Int?,
    val season: Int?,
    val title: String?,
    val year: String?,
    val tmsSeriesId: String?

)
