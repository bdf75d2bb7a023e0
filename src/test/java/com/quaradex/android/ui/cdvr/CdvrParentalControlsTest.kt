package com.quaradex.android.ui.cdvr

import androidx.recyclerview.widget.RecyclerView
import com.RenbeVik.R
import com.quaradex.android.ui.vod.player.VodPlayerActivity
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testing.AppSession
import testing.ParentalControlsSession.awaitParentalControls
import testing.ParentalControlsSession.enterPin
import testing.ParentalControlsSession.pinDialog

class CdvrParentalControlsTest : CdvrTab() {
    @Test
    fun aRecordingOfABlockedChannelPlaysOnlyAfterThePin() {
        AppSession.signIn()
        AppSession.loadUser()
        awaitParentalControls()
        // Maple Kids blocked, as the settings' blocked-channels page sends it
        val data = PresentationFactory.getParentalControlsPresentationData()
        val rows = data.parentalControlBlockedChannelList.channelServices
        rows.first { it.ncsServiceId == "70002" }.isBlocked = true
        ControllerFactory.parentalControlsController.updateBlockedChannels(rows)
        AppSession.idle("the update") { data.pcUpdateBlockedChannelsUpdateState == PresentationDataState.COMPLETE }

        val activity = AppSession.openMain(R.id.action_dvr)
        AppSession.idle("recordings") { recorded(activity)?.map { it.title } == listOf("Morning Report", "Paper Boats") }
        val list = page<CdvrRecordingsFragment>(activity).requireView().findViewById<RecyclerView>(R.id.cdvrMyRecordings)
        AppSession.idle("the rows") { list.childCount == 2 }
        list.getChildAt(1).performClick()
        AppSession.idle("the PIN dialog") { pinDialog() != null }
        enterPin("1234")
        AppSession.idle("the player") {
            generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == VodPlayerActivity::class.java.name }
        }
    }
}
