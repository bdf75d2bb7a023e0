/*
 * Exposes a narrow set of player controls to overlays: toggling closed captions and SAP, muting
 * and checking mute state, and adding or removing event listeners with a vararg of Event.Type
 * filters.
 */
package com.quaradex.android.ui.player.sharedPlayer

import com.quaradex.camp.common.AbstractCampListener
import com.quaradex.camp.common.Event

/**
 * Provide a subset of overlay interactions.
 */
interface PublicSharedViewModelPlayerInteractions {

    var closedCaptionsEnabled : Boolean
    var sapEnabled : Boolean

    fun mute()

    fun unMute()

    fun isMuted(): Boolean

    fun currentStreamHasSap() : Boolean

    fun addListener(campListener: AbstractCampListener, vararg filter: Event.Type)

    fun removeListener(campListener: AbstractCampListener)
}
