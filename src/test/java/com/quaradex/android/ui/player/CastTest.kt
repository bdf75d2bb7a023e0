package com.quaradex.android.ui.player

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.mediarouter.app.MediaRouteButton
import cast.CastHost
import cast.CastShadows
import com.RenbeVik.R
import com.google.android.gms.cast.MediaInfo
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.vod.player.VodPlayerActivity
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.base.ServiceController
import com.velbelix.data.services.apiconfig.Service
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import testing.AppSession
import testing.PacedAudioTrack

/**
 * Casting from the app's start, with the host's Play services and the "Living Room TV" receiver (stubs/cast) installed
 * as the run driver installs them, against the backend stand-in's settings, token exchange, recordings and channels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CastShadows.PlayServices::class, CastShadows.Cast::class, CastShadows.Sessions::class,
    CastShadows.Receiver::class, PacedAudioTrack::class])
class CastTest {
    @After
    fun stop() = AppSession.stop()

    private val chromecast get() = PresentationFactory.getChromecastPresentationData()

    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Picks the receiver in the device picker that the cast button [button] opens, as a user taps its row. */
    private fun pickReceiver(button: View) {
        button.performClick()
        var row: View? = null
        AppSession.idle("the receiver in the device picker") {
            row = ShadowDialog.getLatestDialog()?.window?.decorView?.let { d -> texts(d).firstOrNull { it.isShown && it.text == CastHost.RECEIVER } }
            row != null
        }
        var item: View = row!!
        while (item.parent !is ListView) item = item.parent as View
        val list = item.parent as ListView
        list.performItemClick(item, list.getPositionForView(item), list.getItemIdAtPosition(list.getPositionForView(item)))
    }

    @Test
    fun recordingPlayingIsSentToTheReceiverPickedInThePlayersDevicePickerAndStopsPlayingHere() {
        CastHost.install()
        val root = AppSession.signIn()
        AppSession.loadUser()
        val main = AppSession.openMain()
        // the DVR tab's first recording, opened as its row opens it
        val recording = ServiceController.newCDvrService(ServiceController.getServiceRequestConfig(Service.Nns()))
            .fetchCdvrRecordings("$root/nns/api/dvr/v1", emptyMap()).blockingGet().results[0].media[0]
        FlowControllerFactory.navigationFlowController.launchVodPlayer(main, recording)
        AppSession.idle()
        val player = Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppSession.idle("the recording playing") { PresentationFactory.getPlayerPresentationData().isPlayingVideo() }

        pickReceiver(player.findViewById<MediaRouteButton>(R.id.playerOverlayCast))
        AppSession.idle("the recording at the receiver") { chromecast.remoteMediaClient?.mediaInfo != null }
        val media = chromecast.remoteMediaClient!!.mediaInfo!!
        assertEquals(recording.selectedStream!!.streamProperties!!.cdvrRecording!!.playUrl, media.contentId)
        assertEquals(media.contentId, media.entity)
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, media.streamType)
        assertEquals(CastHost.RECEIVER, chromecast.deviceName)
        // the token exchange's one-time code is the receiver's credentials
        assertTrue(Shadow.extract<CastShadows.Receiver>(chromecast.remoteMediaClient).loadOptions.credentials!!.startsWith("xc-"))
        assertTrue(chromecast.remoteMediaClient!!.isPlaying && player.isFinishing)
    }
}
