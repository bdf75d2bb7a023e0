package com.quaradex.android.ui.livetv

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.RenbeVik.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaradex.android.service.config.AppConfigOverrideControllerImpl
import com.quaradex.android.ui.base.MainActivity
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.liveguide.LiveTvTabModel
import com.quaradex.android.ui.livetv.player.LiveTvTabContainerFragment
import com.quaradex.android.ui.utils.getWidevineSecurity
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import com.quaradex.camp.common.AbstractCampListener
import com.quaradex.camp.common.CampUtil
import com.quaradex.camp.common.Event
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The live TV tab of MainActivity after sign-in, against the backend stand-in's lineup and streams
 * (Harbor News plays tone-low.wav, Maple Kids tone-high.wav).
 */
@RunWith(RobolectricTestRunner::class)
class LiveTvTabTest {
    private val backend = Class.forName("backend.BackendServer")

    @After
    fun stop() { backend.getMethod("stop").invoke(null) }

    private fun idle(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun await(subject: Observable<PresentationDataState>, action: () -> Unit): PresentationDataState {
        val result = subject.filter { it != PresentationDataState.REFRESH_IN_PROGRESS }.firstOrError().timeout(20, TimeUnit.SECONDS).toFuture()
        action()
        idle { result.isDone }
        return result.get()
    }

    /** The stream url the stand-in gave for the tab's channel at [index]. */
    private fun streamUrl(index: Int): String? = PresentationFactory.getStreamingUrlPresentationData().getStreamingUrl(
        ControllerFactory.streamingUrlController.getLinearStreamUrl(LiveTvTabModel.displayChannelList[index]))?.streamUrl

    @Test
    fun liveTabTunesTheFirstChannelThenAnotherAndListsTheEarlierAsRecent() {
        // the launcher's steps: app startup, sign-in, user startup, then the flow controller's launch
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("TWCTV", 0).edit().putString("DEV_SETTINGS_PI_ROOT", backend.getMethod("start").invoke(null) as String).commit()
        PresentationFactory.getConfigSettingsPresentationData().setSettings(null)
        // the connectivity broadcast a device sends the app's network receiver when it registers
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        ControllerFactory.appConfigurationController.setAppConfigOverrideController(AppConfigOverrideControllerImpl())
        await(PresentationFactory.getApplicationStartupPresentationData().appStartupSubject) { ControllerFactory.applicationStartupController.loadAppStartupData(app) }
        // as the launcher does first: the consumer secret and the player's device security
        PresentationFactory.getApplicationPresentationData().consumerSecret = app.getString(R.string.oauth_consumer_secret)
        PresentationFactory.getPlayerPresentationData().widevineSecurity = getWidevineSecurity()
        PresentationFactory.getPlayerPresentationData().hdcpSupported = CampUtil.isHdcpSupported(null)
        ControllerFactory.loginController.initializeAccountData()
        assertEquals(PresentationDataState.COMPLETE, await(PresentationFactory.getLoginPresentationData().loginUpdatedSubject) {
            ControllerFactory.loginController.authenticate("alice", "wonderland1")
        })
        ControllerFactory.applicationStartupController.loadUserStartupData()
        idle { false }
        val login = Robolectric.buildActivity(Activity::class.java).setup().get()
        FlowControllerFactory.navigationFlowController.launchPostLoginActivity(login)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()

        // the shared player's video starts
        var starts = 0
        ViewModelFactory.sharedPlayerViewModel.addListener(object : AbstractCampListener() {
            override fun onVideoStarted(event: Event.EventVideoStarted) { starts++ }
            override fun onLoadCompleted(event: Event.EventLoadCompleted) {}
            override fun onFrameDrops(event: Event.EventFrameDrops) {}
            override fun onPlayerLoadError(event: Event.EventPlayerLoadError) {}
            override fun onBandwidthMeterUpdate(event: Event.EventBandwidthMeterUpdate) {}
        })
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.action_live
        idle { starts == 1 }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content_frame)!!.childFragmentManager
            .findFragmentById(R.id.live_tv_player_frag_container) is LiveTvTabContainerFragment)
        assertEquals(listOf("NEWS1", "KIDS", "SPRT", "CINE"), LiveTvTabModel.displayChannelList.map { it.callSign })
        assertEquals("NEWS1", ViewModelFactory.liveTvViewModel.currentChannel!!.callSign)
        assertTrue(streamUrl(0)!!.endsWith("/media/tone-low.wav") && starts == 1)

        LiveTvTabModel.guideCellClicked(LiveTvTabModel.displayChannelList[1])
        idle { starts == 2 }
        assertEquals("KIDS", ViewModelFactory.liveTvViewModel.currentChannel!!.callSign)
        assertTrue(streamUrl(1)!!.endsWith("/media/tone-high.wav") && starts == 2)
        assertEquals(listOf("KIDS", "NEWS1"), LiveTvTabModel.recentChannels.map { it.callSign })
    }
}
