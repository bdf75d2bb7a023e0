package com.quaradex.android.ui.dvr

import java.io.Serializable

/**
 * The choices the recording options dialog offers: each is a string-array resource of labels (with
 * an int-array of values where the choice has one); -1 leaves the choice out. tmsGuideServiceIds
 * are the channels the recording can be made from.
 */
data class DvrRecordingOptions(
    val startTimesId: Int = -1,
    val startTimesValueId: Int? = null,
    val stopTimesId: Int = -1,
    val stopTimesValueId: Int? = null,
    val keepUntilId: Int = -1,
    val recordEpisodeTypeId: Int = -1,
    val saveAtMostId: Int = -1,
    val saveAtMostValueId: Int? = null,
    val airTimeId: Int = -1,
    val tmsGuideServiceIds: List<String> = emptyList()
) : Serializable
