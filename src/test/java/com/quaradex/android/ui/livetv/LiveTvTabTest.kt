package com.quaradex.android.ui.livetv

import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.RenbeVik.R
import com.quaradex.android.ui.liveguide.LiveTvTabModel
import com.quaradex.android.ui.livetv.player.LiveTvTabContainerFragment
import com.quaradex.android.ui.player.sharedPlayer.SharedPlayerViewModel
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.errors.ErrorCodeKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppSession

/**
 * The live TV tab of MainActivity after sign-in, against the backend stand-in's lineup and streams
 * (Harbor News and Field Sports play tone-low.wav, Maple Kids tone-high.wav).
 */
@RunWith(RobolectricTestRunner::class)
class LiveTvTabTest : LiveTvSession() {
    /** The stream url the stand-in gave for the tab's channel at [index]. */
    private fun streamUrl(index: Int): String? = PresentationFactory.getStreamingUrlPresentationData().getStreamingUrl(
        ControllerFactory.streamingUrlController.getLinearStreamUrl(LiveTvTabModel.displayChannelList[index]))?.streamUrl

    @Test
    fun liveTabPlaysTheFirstChannelThenAnotherListsTheEarlierAsRecentAndShowsAStreamThatFails() {
        openLiveTv()
        // the shared player plays the stand-in's stream under the live overlay
        assertEquals(SharedPlayerViewModel.ViewState.Playing, ViewModelFactory.sharedPlayerViewModel.viewState.value)
        assertTrue(main.findViewById<View>(R.id.liveOverlayTitle).isShown)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content_frame)!!.childFragmentManager
            .findFragmentById(R.id.live_tv_player_frag_container) is LiveTvTabContainerFragment)
        assertEquals(listOf("NEWS1", "KIDS", "SPRT", "CINE"), LiveTvTabModel.displayChannelList.map { it.callSign })
        assertEquals("NEWS1", ViewModelFactory.liveTvViewModel.currentChannel!!.callSign)
        assertTrue(streamUrl(0)!!.endsWith("/media/tone-low.wav") && starts == 1)

        LiveTvTabModel.guideCellClicked(LiveTvTabModel.displayChannelList[1])
        AppSession.idle("the second channel's video") { starts == 2 }
        assertEquals("KIDS", ViewModelFactory.liveTvViewModel.currentChannel!!.callSign)
        assertTrue(streamUrl(1)!!.endsWith("/media/tone-high.wav") && starts == 2)
        assertEquals(listOf("KIDS", "NEWS1"), LiveTvTabModel.recentChannels.map { it.callSign })

        // a channel whose stream fails to load shows the player's error in place of the video
        BackendServer.fail("GET /media/tone-low.wav", 404)
        LiveTvTabModel.guideCellClicked(LiveTvTabModel.displayChannelList[2])
        AppSession.idle("the player's error") { ViewModelFactory.sharedPlayerViewModel.viewState.value is SharedPlayerViewModel.ViewState.Error }
        val code = ControllerFactory.errorCodesController.getErrorCode(ErrorCodeKey.STREAM_ERROR_LINEAR_UNKNOWN).fullErrorCode
        val error = main.findViewById<TextView>(R.id.shared_player_error_text)
        assertTrue(error.isShown && error.text.contains(code) && starts == 2)
    }
}
