package com.quaradex.camp.common.dai

import com.google.android.exoplayer2.util.Util
import com.quaradex.camp.common.ads2.CampAd
import com.quaradex.camp.common.ads2.CampAdBreak
import com.quaradex.camp.common.ads2.CampAdEvent
import com.quaradex.camp.common.dai.model.DashManifest

/**
 * Dynamic ad insertion from VAST ads carried in the event streams of DASH periods. Each event
 * with a VAST document is an ad break that starts at the event's presentation time within its
 * period; its ads follow one another, each as long as its linear creative, and each ad gets a
 * [CampAdEvent] at its start, quartiles and end, with the tracking urls given for that point.
 */
object VastDAIController {

    @Volatile
    var adBreaks: List<CampAdBreak> = emptyList()
        private set

    /** Every ad event of [adBreaks], in position order, for the player to report. */
    @Volatile
    var adEvents: List<CampAdEvent> = emptyList()
        private set

    private val TRACKING_POINTS = listOf(
        "start" to 0.0, "firstQuartile" to 0.25, "midpoint" to 0.5, "thirdQuartile" to 0.75, "complete" to 1.0
    )

    /** Drops the ad breaks of the previous stream, before a new one loads. */
    @Synchronized
    fun reset() {
        adBreaks = emptyList()
        adEvents = emptyList()
    }

    /** Takes the ad breaks of the most recently loaded manifest, in position order. */
    @Synchronized
    fun addRecentManifest(manifest: DashManifest) {
        val breaks = mutableListOf<CampAdBreak>()
        val events = mutableListOf<CampAdEvent>()
        for (period in manifest.periods) {
            val periodStartMs = period.start?.let { Util.parseXsDuration(it) } ?: 0L
            for (eventStream in period.eventStreams) {
                for (event in eventStream.events) {
                    val vast = event.vast ?: continue
                    val startMs = periodStartMs + event.presentationTime * 1000 / eventStream.timescale
                    buildAdBreak(vast, startMs, events)?.let { breaks.add(it) }
                }
            }
        }
        breaks.sortBy { it.startPositionMsec }
        breaks.forEachIndexed { index, adBreak -> adBreak.adBreakIndex = index }
        adEvents = events.sortedBy { it.positionMsec }
        adBreaks = breaks
    }

    private fun buildAdBreak(vast: DashManifest.Vast, startMs: Long, events: MutableList<CampAdEvent>): CampAdBreak? {
        val adBreak = CampAdBreak()
        var adStartMs = startMs
        for (vastAd in vast.ads) {
            val linear = vastAd.inLine?.creatives?.firstNotNullOfOrNull { it.linear } ?: continue
            val durationMs = parseVastDuration(linear.duration) ?: continue
            val ad = CampAd(adBreak, adBreak.numOfAds).apply {
                adId = vastAd.id
                adTitle = vastAd.inLine?.adTitle?.trim()
            }
            val urls = linear.trackingEvents.groupBy({ it.event.orEmpty() }, { it.url.orEmpty().trim() })
            // The start and complete points bound the ad even without tracking urls for them.
            for ((type, fraction) in TRACKING_POINTS) {
                val adEvent = CampAdEvent(type, adStartMs + (durationMs * fraction).toLong(), urls[type].orEmpty())
                ad.addAdEvent(adEvent)
                adEvent.adBreak = adBreak
                events.add(adEvent)
            }
            adBreak.addAd(ad)
            adStartMs += durationMs
        }
        return if (adBreak.numOfAds > 0) adBreak else null
    }

    /** "HH:MM:SS" or "HH:MM:SS.mmm" in msec, or null when it can't be read. */
    private fun parseVastDuration(duration: String?): Long? {
        val parts = duration?.trim()?.split(":") ?: return null
        if (parts.size != 3) return null
        val h = parts[0].toLongOrNull() ?: return null
        val m = parts[1].toLongOrNull() ?: return null
        val s = parts[2].toDoubleOrNull() ?: return null
        return (h * 3600 + m * 60) * 1000 + (s * 1000).toLong()
    }
}
