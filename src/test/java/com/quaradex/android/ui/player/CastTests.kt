package com.quaradex.android.ui.player

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.mediarouter.app.MediaRouteButton
import cast.CastHost
import cast.CastShadows
import com.RenbeVik.R
import com.google.android.gms.cast.MediaInfo
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.liveguide.LiveTvTabModel
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import com.quaradex.android.ui.vod.player.VodPlayerActivity
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.CastConnection
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.base.ServiceController
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.services.apiconfig.Service
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/** The app's start with the host's Play services and receiver installed: alice signed in and her data loaded; the stand-in's root. */
private fun castSession(): String {
    CastHost.install()
    return AppSession.signIn().also { AppSession.loadUser() }
}

/** MainActivity on the live TV tab, once its first channel plays. */
private fun liveTabPlaying(): Activity = AppSession.openMain(R.id.action_live).also {
    AppSession.idle("the first channel playing") { ViewModelFactory.sharedPlayerViewModel.isVideoPlaying() }
}

/** The DVR tab's first recording. */
private fun recording(root: String) = ServiceController.newCDvrService(ServiceController.getServiceRequestConfig(Service.Nns()))
    .fetchCdvrRecordings("$root/nns/api/dvr/v1", emptyMap()).blockingGet().results[0].media[0]

/** The on-demand asset Night Train, from the category service that the on-demand tab reads. */
private fun asset(root: String) = ServiceController.newCategoryService(ServiceController.getServiceRequestConfig(Service.Nns()))
    .getCategory("$root/nns/api/vod/category/v1", emptyMap()).blockingGet().media.first { it.title == "Night Train" }

/** The player of [event], opened from [main] as a recording's row opens it, once it plays. */
private fun play(main: Activity, event: UnifiedEvent): VodPlayerActivity {
    FlowControllerFactory.navigationFlowController.launchVodPlayer(main, event)
    AppSession.idle()
    val player = Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    AppSession.idle("the recording playing") { PresentationFactory.getPlayerPresentationData().isPlayingVideo() }
    return player
}

/**
 * Casting from the app's start, with the host's Play services and the "Living Room TV" receiver (stubs/cast) installed
 * as the run driver installs them, against the backend stand-in's settings, token exchange, recordings and channels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CastShadows.PlayServices::class, CastShadows.Cast::class, CastShadows.Sessions::class,
    CastShadows.Receiver::class, PacedAudioTrack::class])
class CastRecordingTest {
    @After
    fun stop() = AppSession.stop()

    @Test
    fun recordingPlayingIsSentToTheReceiverPickedInThePlayersDevicePickerAndStopsPlayingHere() {
        val root = castSession()
        val main = AppSession.openMain()
        val recording = recording(root)
        val player = play(main, recording)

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

/** An on-demand asset cast from its player, as a recording is. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CastShadows.PlayServices::class, CastShadows.Cast::class, CastShadows.Sessions::class,
    CastShadows.Receiver::class, PacedAudioTrack::class])
class CastOnDemandTest {
    @After
    fun stop() = AppSession.stop()

    @Test
    fun onDemandAssetPlayingIsSentToTheReceiverAndStopsPlayingHere() {
        val root = castSession()
        val asset = asset(root)
        val player = play(AppSession.openMain(), asset)

        pickReceiver(player.findViewById<MediaRouteButton>(R.id.playerOverlayCast))
        AppSession.idle("the asset at the receiver") { chromecast.remoteMediaClient?.mediaInfo != null }
        assertEquals(asset.streamList!![0].streamProperties!!.mediaUrl, chromecast.remoteMediaClient!!.mediaInfo!!.contentId)
        assertTrue(chromecast.remoteMediaClient!!.isPlaying && player.isFinishing)
    }
}

/** A session that connects while the live TV tab plays a channel in full screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CastShadows.PlayServices::class, CastShadows.Cast::class, CastShadows.Sessions::class,
    CastShadows.Receiver::class, PacedAudioTrack::class])
class CastLiveTvConnectTest {
    @After
    fun stop() = AppSession.stop()

    @Test
    fun sessionConnectingInFullScreenGetsTheChannelPlayingAtOnceAndEndsFullScreen() {
        castSession()
        val main = liveTabPlaying()
        val player = ViewModelFactory.sharedPlayerViewModel
        val channel = ViewModelFactory.liveTvViewModel.currentChannel!!
        main.findViewById<View>(R.id.liveOverlayZoom).performClick()
        AppSession.idle()
        AppSession.turnAsRequested(AppSession.mainController!!)
        assertTrue(ViewModelFactory.liveTvFullscreenContainerViewModel.isInFullscreenMode())

        pickReceiver(main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_cast).actionView!!)
        AppSession.idle("the channel at the receiver") { chromecast.remoteMediaClient?.mediaInfo?.contentId == channel.entitlementId }
        assertTrue(chromecast.remoteMediaClient!!.isLiveStream && !player.isVideoPlaying())
        // out of full screen, the device turns back to portrait
        AppSession.idle()
        AppSession.turnAsRequested(AppSession.mainController!!)
        assertFalse(ViewModelFactory.liveTvFullscreenContainerViewModel.isInFullscreenMode())
        assertEquals(Configuration.ORIENTATION_PORTRAIT, main.resources.configuration.orientation)
    }
}

/** The live TV tab while a cast session is open (each test class runs in a JVM of its own: the app keeps static state). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CastShadows.PlayServices::class, CastShadows.Cast::class, CastShadows.Sessions::class,
    CastShadows.Receiver::class, PacedAudioTrack::class])
class CastLiveTvTest {
    @After
    fun stop() = AppSession.stop()

    @Test
    fun liveChannelChangedWhileCastingIsSentToTheReceiverAndEndingTheSessionPlaysItHereAgain() {
        castSession()
        val main = liveTabPlaying()
        val player = ViewModelFactory.sharedPlayerViewModel

        // the toolbar's cast button picks the receiver: the video stops under the overlay that names the device
        val cast = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_cast)
        assertTrue(cast.isVisible)
        pickReceiver(cast.actionView!!)
        AppSession.idle("the cast session") { chromecast.castConnectionObservable.value == CastConnection.CONNECTED }
        AppSession.idle()
        val overlay = main.findViewById<TextView>(R.id.chromecastDescription)
        assertTrue(overlay.isShown && overlay.text == CastHost.RECEIVER && !player.isVideoPlaying())

        // a channel chosen as the live tab's guide cell chooses it goes to the receiver, not to the local player
        val channel = LiveTvTabModel.displayChannelList[1]
        LiveTvTabModel.guideCellClicked(channel)
        AppSession.idle("the channel at the receiver") { chromecast.remoteMediaClient?.mediaInfo?.contentId == channel.entitlementId }
        assertEquals(channel.streamUri, chromecast.remoteMediaClient!!.mediaInfo!!.entity)
        assertTrue(chromecast.remoteMediaClient!!.isLiveStream && !player.isVideoPlaying())

        // ending the session plays the channel here again
        ControllerFactory.chromecastController.stopCasting()
        AppSession.idle("the channel playing here") { player.isVideoPlaying() }
        assertTrue(!overlay.isShown && ViewModelFactory.liveTvViewModel.currentChannel === channel)
    }
}

/** The cast button with the settings' chromeCastEnabled off (the stand-in's -Dbackend.settings). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CastShadows.PlayServices::class, CastShadows.Cast::class, CastShadows.Sessions::class, CastShadows.Receiver::class])
class CastSettingOffTest {
    @After
    fun stop() {
        System.clearProperty("backend.settings")
        AppSession.stop()
    }

    @Test
    fun castButtonStaysHiddenWithTheSettingOff() {
        System.setProperty("backend.settings", "chromeCastEnabled=false")
        castSession()
        val main = AppSession.openMain()
        assertFalse(main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_cast).isVisible)
        assertNull(chromecast.castContext)
    }
}
