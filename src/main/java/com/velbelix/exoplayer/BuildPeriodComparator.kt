package com.velbelix.exoplayer

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet

/**
 * Orders a period's adaptation sets so that the audio sets carrying a Nielsen in-band event
 * stream come first, and so are the audio the player selects; all other sets keep their order
 * (the sort is stable).
 */
class BuildPeriodComparator : Comparator<AdaptationSet> {

    override fun compare(a: AdaptationSet, b: AdaptationSet): Int = rank(a) - rank(b)

    private fun rank(adaptationSet: AdaptationSet): Int =
        if (adaptationSet.type == C.TRACK_TYPE_AUDIO && adaptationSet.representations.any { representation ->
                representation.inbandEventStreams.any { it.schemeIdUri.contains("nielsen") }
            }) 0 else 1
}
