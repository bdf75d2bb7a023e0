package com.velbelix.data.models.streaming

/**
 * One airing of the guide on a channel; times are epoch seconds, the end exclusive.
 * lastUpdateTime is when the app received it (epoch milliseconds).
 */
data class ChannelShow(
    val tmsProgramId: String = "",
    val tmsGuideId: String? = null,
    val tmsSeriesId: String? = null,
    val title: String? = null,
    val episodeTitle: String? = null,
    val shortDesc: String? = null,
    val rating: String? = null,
    val imageUrl: String? = null,
    val vodAssetId: String? = null,
    val icons: List<ShowIcons> = emptyList(),
    val hasSportsExperience: Boolean? = null,
    val startTimeUtcSeconds: Long = 0,
    val endTimeUtcSeconds: Long = 0,
    val showTitle: String? = null,
    val genres: List<String>? = null
) {
    val durationMinutes: Int get() = ((endTimeUtcSeconds - startTimeUtcSeconds) / 60).toInt()


    @Transient
    var lastUpdateTime: Long = 0
}
