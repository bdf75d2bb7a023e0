package com.velbelix.exoplayer

import android.app.Application
import android.os.Looper
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.quaradex.camp.common.AbstractCampListener
import com.quaradex.camp.common.CampPlayerFactory
import com.quaradex.camp.common.CampPlayerWithAds
import com.quaradex.camp.common.CampStream
import com.quaradex.camp.common.Event
import com.quaradex.camp.common.ExoPlayerConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.TimeUnit

// The player the factory makes reads the ad breaks and the audio order of a DASH manifest (VodPlayerTest and
// LiveTvTabTest play streams, and a stream that can't be loaded, through it from the app).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExoCampPlayerV2Test {
    @get:Rule
    val folder = TemporaryFolder()

    private val events = mutableListOf<Event>()
    private val listener = object : AbstractCampListener() {
        override fun onEvent(event: Event) { events.add(event) }
        override fun onFrameDrops(event: Event.EventFrameDrops) {}
        override fun onPlayerLoadError(event: Event.EventPlayerLoadError) {}
        override fun onBandwidthMeterUpdate(event: Event.EventBandwidthMeterUpdate) {}
        override fun onLoadCompleted(event: Event.EventLoadCompleted) {}
    }
    private val player: CampPlayerWithAds =
        CampPlayerFactory.createPlayerWithAds(RuntimeEnvironment.getApplication(), ExoPlayerConfiguration(nielsenId3WorkaroundEnabled = true))

    @After
    fun release() = player.release()

    private fun play(file: File, until: () -> Boolean) {
        player.addListener(listener)
        player.playStream(CampStream(file.toURI().toString(), null, null, false), null)
        // The playback thread runs on its own; the main looper is stepped until the state is reached.
        repeat(500) {
            if (until()) return
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    @Test
    fun manifestGivesAdBreaksAndPutsNielsenAudioFirst() {
        var manifest: DashManifest? = null
        player.addAnalyticsListener(object : AnalyticsListener {
            override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {
                if (!eventTime.timeline.isEmpty) manifest = eventTime.timeline.getWindow(0, Timeline.Window()).manifest as? DashManifest ?: manifest
            }
        })
        val mpd = folder.newFile("ads.mpd").apply { writeText(MPD) }
        play(mpd) { player.adBreakCount > 0 && manifest != null }
        assertEquals(listOf("nielsen", "plain"), manifest!!.getPeriod(1).adaptationSets.map { it.representations[0].format.id })
        val adBreak = player.adBreaks.single()
        // Two 15 s ads from 60 s into the 30 s period: one break from 90 s to 120 s.
        assertEquals(90_000L, adBreak.startPositionMsec)
        assertEquals(120_000L, adBreak.endPositionMsec)
        assertEquals(2, adBreak.numOfAds)
        assertEquals("ad-2", adBreak.getAdAtPositionMsec(110_000)!!.adId)
        assertEquals(100_000L, player.positionToEntertainmentPosition(130_000))
    }

    private companion object {
        const val MPD = """<?xml version="1.0"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT3M" minBufferTime="PT2S">
  <Period id="content" start="PT0S" duration="PT30S"/>
  <Period id="ads" start="PT30S" duration="PT2M30S">
    <EventStream schemeIdUri="urn:example:vast" timescale="1000">
      <Event presentationTime="60000"><VAST version="3.0">
        <Ad id="ad-1"><InLine><AdTitle>First</AdTitle><Creatives><Creative><Linear><Duration>00:00:15</Duration>
          <TrackingEvents><Tracking event="start">http://localhost/start1</Tracking></TrackingEvents></Linear></Creative></Creatives></InLine></Ad>
        <Ad id="ad-2"><InLine><AdTitle>Second</AdTitle><Creatives><Creative><Linear><Duration>00:00:15.000</Duration></Linear></Creative></Creatives></InLine></Ad>
      </VAST></Event>
    </EventStream>
    <AdaptationSet mimeType="audio/mp4"><Representation id="plain" bandwidth="64000" codecs="mp4a.40.2" audioSamplingRate="48000">
      <SegmentTemplate media="a-${'$'}Number${'$'}.m4s" duration="2"/></Representation></AdaptationSet>
    <AdaptationSet mimeType="audio/mp4"><InbandEventStream schemeIdUri="www.nielsen.com:id3:v1" value="1"/>
      <Representation id="nielsen" bandwidth="64000" codecs="mp4a.40.2" audioSamplingRate="48000">
      <SegmentTemplate media="n-${'$'}Number${'$'}.m4s" duration="2"/></Representation></AdaptationSet>
  </Period>
</MPD>"""
    }
}
