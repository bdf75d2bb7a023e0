package com.velbelix.data.models

/**
 * What is being played; value is the name that analytics report.
 */
enum class PlaybackType(val value: String) {
    LINEAR("linear"),
    VOD("vod"),
    TVOD("tvod"),
    TRAILER("trailer"),
    DVR("dvr"),
    CDVR("cdvr"),
    CDVR_IN_PROGRESS("cdvrInProgress")
}
