package com.quaradex.android.ui.settings

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.RenbeVik.R
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.ChannelSortType
import com.velbelix.data.models.filterAndSort.ChannelSort
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppSession

/**
 * The settings' detail pages that the preferences open: the guide's sort order and the startup channel.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsDetailsTest {
    @After
    fun stop() = AppSession.stop()

    @Test
    fun thePreferencesOpenTheSortOrderAndStartupChannelPages() {
        AppSession.signIn()
        AppSession.loadUser()
        val main = AppSession.openMain()
        main.toolbar!!.menu.performIdentifierAction(R.id.menu_settings, 0)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppSession.idle()
        // the settings menu's first row: Preferences
        settings.findViewById<RecyclerView>(R.id.settingsRecyclerView).getChildAt(0).performClick()
        AppSession.idle()
        val page = { settings.supportFragmentManager.findFragmentById(R.id.settings_fragment) }

        settings.findViewById<TextView>(R.id.guideSortOrder).performClick()
        AppSession.idle()
        (page() as GuideSortOrderFragment).requireView().findViewById<TextView>(R.id.network_name_sort).performClick()
        settings.onBackPressedDispatcher.onBackPressed()
        AppSession.idle()
        assertEquals(ChannelSort.NETWORK, ControllerFactory.filterAndSortController.currentSort)
        assertEquals(ChannelSortType.NETWORK, PresentationFactory.getChannelsPresentationData().guideChannelSort)
        assertEquals(settings.getString(R.string.settingsPreferencesGuideNetworkSort), settings.findViewById<TextView>(R.id.guideSortOrder).text)

        settings.findViewById<TextView>(R.id.startupChannelManage).performClick()
        AppSession.idle()
        val grid = (page() as ManageStartupChannelFragment).requireView().findViewById<RecyclerView>(R.id.channelGrid)
        grid.measure(0, 0)
        grid.layout(0, 0, 1000, 2000)
        val row = grid.getChildAt(1) as TextView
        row.performClick()
        AppSession.idle()
        assertEquals(row.text, ControllerFactory.startupChannelController.startupChannel!!.networkName)
        assertEquals(row.text, settings.findViewById<TextView>(R.id.selectedStartupChannel).text)
    }
}
