package com.quaradex.android.ui.vod.player

import com.quaradex.camp.common.ads2.CampAdBreak

/**
 * The ad breaks, in list order, that overlap the position range (msec, both ends inclusive).
 */
fun List<CampAdBreak>.getAdBreaksIntersectingRange(range: IntRange): List<CampAdBreak> =
    filter { it.startPositionMsec <= range.last && it.endPositionMsec >= range.first }
