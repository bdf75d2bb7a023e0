package com.quaradex.android.ui.settings

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.RenbeVik.R
import com.RenbeVik.databinding.SettingsBlockedChannelsKiteBinding
import com.quaradex.android.ui.base.MainActivity
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.liveguide.LiveTvTabModel
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppSession
import testing.ParentalControlsSession.awaitParentalControls
import testing.ParentalControlsSession.enterPin
import testing.ParentalControlsSession.pinDialog

/** Settings, Parental controls: the blocked-channels page behind the PIN, and the page of an account without parental controls. */
@RunWith(RobolectricTestRunner::class)
abstract class ParentalControlsSettings {
    @After
    fun stop() = AppSession.stop()

    /** The settings that the main screen's toolbar opens, at its menu row [title]. */
    protected fun openSettingsAt(main: MainActivity, title: String): SettingsActivity {
        main.toolbar!!.menu.performIdentifierAction(R.id.menu_settings, 0)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppSession.idle()
        val menu = settings.findViewById<RecyclerView>(R.id.settingsRecyclerView)
        (0 until menu.childCount).map { menu.getChildAt(it) as TextView }.first { it.text == title }.performClick()
        AppSession.idle()
        return settings
    }
}

class ParentalControlsSettingsTest : ParentalControlsSettings() {
    @Test
    fun theBlockedChannelsOpenBehindThePinAndAChannelCheckedThereAsksThePinInLiveTv() {
        AppSession.signIn()
        AppSession.loadUser()
        awaitParentalControls()
        val main = AppSession.openMain()
        val settings = openSettingsAt(main, "Parental controls")
        enterPin("1234")
        val page = settings.supportFragmentManager.findFragmentById(R.id.settings_fragment) as ParentalControlsBlockChannelFragment
        val list = page.requireView().findViewById<RecyclerView>(R.id.channelsRecyclerView)
        AppSession.idle("the channels") { list.childCount == 4 }
        val rows = (0 until list.childCount).map { SettingsBlockedChannelsKiteBinding.bind(list.getChildAt(it)) }
        assertEquals(listOf("Field Sports" to false, "Harbor News" to false, "Maple Kids" to false, "Silver Cinema" to true),
            rows.map { it.txtCallSign.text.toString() to it.checkBoxItem.isChecked })

        // Maple Kids checked, then the page left: the block is sent to the stand-in
        (rows[2].checkBoxItem as CheckBox).performClick()
        val data = PresentationFactory.getParentalControlsPresentationData()
        settings.onBackPressedDispatcher.onBackPressed()
        AppSession.idle("the update") { data.pcUpdateBlockedChannelsUpdateState == PresentationDataState.COMPLETE }
        AppSession.idle("the blocked channels read again") { data.parentalControlBlockedChannelList.entitledBlockedServices.size == 2 }
        assertEquals(listOf("70002", "70004"), data.parentalControlBlockedChannelList.entitledBlockedServices.map { it.ncsServiceId })

        // Live TV asks the PIN for Maple Kids now
        settings.finish()
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.navigation).selectedItemId = R.id.action_live
        AppSession.idle("the live tab's first channel") { ViewModelFactory.liveTvViewModel.currentChannel != null }
        assertNull(pinDialog())
        LiveTvTabModel.guideCellClicked(LiveTvTabModel.displayChannelList.first { it.callSign == "KIDS" })
        AppSession.idle("the PIN dialog") { pinDialog() != null }
    }
}

class NoParentalControlsTest : ParentalControlsSettings() {
    @Test
    fun anAccountWithoutParentalControlsIsNeverAskedForThePinAndGetsTheUnavailablePage() {
        AppSession.signIn("bob", "builder2")
        AppSession.loadUser()
        val main = AppSession.openMain(R.id.action_live)
        AppSession.idle("the live tab's first channel") { ViewModelFactory.liveTvViewModel.currentChannel != null }
        // the live tab tunes Silver Cinema (bob's account may not stream out of home, but it is never asked for a PIN)
        FlowControllerFactory.navigationFlowController.launchLiveTv(main, "10004", 12)
        AppSession.idle("Silver Cinema") { ViewModelFactory.liveTvViewModel.currentChannel!!.callSign == "CINE" }
        AppSession.idle()
        assertNull(pinDialog())

        val settings = openSettingsAt(main, "Parental controls")
        assertNull(pinDialog())
        assertEquals(settings.getString(R.string.settings_parental_controls_unavailable_title),
            settings.findViewById<TextView>(R.id.unavailableParentalControlTitle).text)
    }
}
