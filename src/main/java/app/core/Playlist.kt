package app.core

/** A loaded player that plays its playlist on request. */
interface Playlist {
    fun play()
}
