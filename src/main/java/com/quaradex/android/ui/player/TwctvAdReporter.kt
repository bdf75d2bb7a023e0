package com.quaradex.android.ui.player

import com.quaradex.android.util.TwcLog
import com.quaradex.camp.common.AbstractCampListener
import com.quaradex.camp.common.Event
import java.net.HttpURLConnection
import java.net.URI
import java.util.concurrent.Executors

/**
 * Reports the ads that play: for each ad event the player publishes (start, quartiles, complete),
 * it calls the event's tracking urls in the background, a relative url against the stream's url.
 */
class TwctvAdReporter : AbstractCampListener() {
    private val log = TwcLog.Logger("TwctvAdReporter")
    private val executor = Executors.newSingleThreadExecutor()

    var currentStreamUri: String? = null

    override fun onAdEvent(event: Event.EventAdvertising) {
        val base = currentStreamUri
        for (trackingUrl in event.adEvent.trackingUrls) {
            executor.execute {
                try {
                    val url = (if (base != null) URI(base).resolve(trackingUrl) else URI(trackingUrl)).toURL()
                    val connection = url.openConnection() as HttpURLConnection
                    try {
                        log.d("ad ${event.adEvent.type} reported, response ${connection.responseCode}")
                    } finally {
                        connection.disconnect()
                    }
                } catch (e: Exception) {
                    log.w("ad ${event.adEvent.type} report to $trackingUrl failed", e)
                }
            }
        }
    }

    override fun onFrameDrops(event: Event.EventFrameDrops) {}
    override fun onPlayerLoadError(event: Event.EventPlayerLoadError) {}
    override fun onBandwidthMeterUpdate(event: Event.EventBandwidthMeterUpdate) {}
    override fun onLoadCompleted(event: Event.EventLoadCompleted) {}
}
