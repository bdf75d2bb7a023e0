package com.quaradex.camp.common

/**
 * Equality and hashing compare both language and roleFlags, as with any data class.
 */
data class CampAudioTrack(
    /**
     * The language of the audio track.
     */
    val language : String,
    /**
     * The role flags of the audio track.
     */
    val roleFlags : Int
)
