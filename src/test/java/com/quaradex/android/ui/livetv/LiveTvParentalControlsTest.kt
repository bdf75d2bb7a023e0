package com.quaradex.android.ui.livetv

import com.RenbeVik.R
import com.quaradex.android.ui.liveguide.LiveTvTabModel
import com.quaradex.android.ui.player.sharedPlayer.SharedPlayerViewModel
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.MpaaTvRating
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppSession
import testing.ParentalControlsSession.awaitParentalControls
import testing.ParentalControlsSession.enterPin
import testing.ParentalControlsSession.pinDialog

/**
 * Alice's parental controls in the live TV tab: the stand-in serves her PIN (1234), Silver Cinema's service blocked and
 * PG-13 blocked.
 */
@RunWith(RobolectricTestRunner::class)
class LiveTvParentalControlsTest {
    @After
    fun stop() = AppSession.stop()

    @Test
    fun theBlockedChannelAsksThePinRefusesAWrongOneAndPlaysAfterTheRightOne() {
        AppSession.signIn()
        AppSession.loadUser()
        awaitParentalControls()
        // each list is read once
        val data = PresentationFactory.getParentalControlsPresentationData()
        assertEquals(listOf("70004"), data.parentalControlBlockedChannelList.entitledBlockedServices.map { it.ncsServiceId })
        assertEquals(listOf(MpaaTvRating.PG_13), data.parentalControlBlockedRatings.allBlockedRatings.map { it.rating })

        val playing = { ViewModelFactory.sharedPlayerViewModel.viewState.value == SharedPlayerViewModel.ViewState.Playing }
        val main = AppSession.openMain(R.id.action_live)
        AppSession.idle("the first channel's video") { playing() }

        LiveTvTabModel.guideCellClicked(LiveTvTabModel.displayChannelList.first { it.callSign == "CINE" })
        AppSession.idle("the PIN dialog") { pinDialog() != null }
        assertEquals(main.getString(R.string.parental_controls_pin_wrong), enterPin("1111").error)
        AppSession.idle()
        assertTrue(pinDialog() != null && !playing())

        enterPin("1234")
        AppSession.idle("Silver Cinema's video") { playing() && ViewModelFactory.liveTvViewModel.currentChannel!!.callSign == "CINE" }
        assertTrue(pinDialog() == null)
    }
}
