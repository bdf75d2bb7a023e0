package com.quaradex.android.ui.player.sharedPlayer

import com.quaradex.camp.common.AbstractCampListener
import com.quaradex.camp.common.CampAudioTrack
import com.quaradex.camp.common.CampDRM
import com.quaradex.camp.common.CampStream
import com.quaradex.camp.common.Event

// This is a interface for the methods to trigger what should be shared between
// the Miniplayer and the fullscreen player.  This was compartmentalized into an interface to allow players
// to keep track of and trigger actions on the current playing listener/callbacks
internal interface SharedViewModelPlayerInteractions : PublicSharedViewModelPlayerInteractions {

    /**
     * Filter is a vararg, so callers may pass any number of event types, including none.
     */
    override fun addListener(campListener: AbstractCampListener, vararg filter: Event.Type)

    /**
     * The stream and its optional DRM travel as one pair, and the whole pair may be null.
     */
    fun updateStream(streamState: Pair<CampStream, CampDRM?>?)

    // for checking whether the current stream has SAP
    override fun currentStreamHasSap(): Boolean

    /**
     * Position is in milliseconds, per the Msec suffix.
     */
    val positionMsec: Long

    override fun removeListener(campListener: AbstractCampListener)

    val playerName: String

    val selectedVideoDecoder: String?

    override fun mute()

    override fun unMute()

    override fun isMuted(): Boolean

    val availableAudioCodec: List<String>

    val selectedAudioCodec: String

    /**
     * Reads the track list from the player; setAudioTracksForPlayer applies one chosen track.
     */
    fun loadAudioTracksFromPlayer()

    fun setAudioTracksForPlayer(campAudioTrack: CampAudioTrack)
}
