/*
 * Creates players: both methods build a new ExoCampPlayerV2 from the given context and
 * configuration, differing only in the interface returned.
 */
package com.quaradex.camp.common

import android.content.Context
import com.velbelix.exoplayer.ExoCampPlayerV2

object CampPlayerFactory {

    fun createPlayer(context: Context, exoPlayerConfiguration : ExoPlayerConfiguration): CampPlayer {
        return ExoCampPlayerV2(context, exoPlayerConfiguration)
    }

    fun createPlayerWithAds(context: Context, exoPlayerConfiguration : ExoPlayerConfiguration): CampPlayerWithAds {

        // Same class as createPlayer, typed here as CampPlayerWithAds.
        return ExoCampPlayerV2(context, exoPlayerConfiguration)
    }
}
