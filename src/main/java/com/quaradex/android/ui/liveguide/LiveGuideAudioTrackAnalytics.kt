package com.quaradex.android.ui.liveguide

import com.quaradex.camp.common.CampAudioTrack

/**
 * The audio track (language, descriptive video) that live playback starts with, as the analytics
 * report it.
 */
object LiveGuideAudioTrackAnalytics {
    var descriptiveVideoServices: CampAudioTrack? = null
}
