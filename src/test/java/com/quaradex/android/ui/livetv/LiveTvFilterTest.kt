package com.quaradex.android.ui.livetv

import android.view.View
import android.widget.TextView
import com.RenbeVik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppSession

@RunWith(RobolectricTestRunner::class)
class LiveTvFilterTest : LiveTvSession() {
    /** Opens the filter and sort options with the filter button and chooses [option]. */
    private fun choose(option: String) {
        main.findViewById<View>(R.id.liveTvFilterButton).performClick()
        AppSession.idle()
        shown().first { (it as? TextView)?.text?.toString() == option }.performClick()
        AppSession.idle()
    }

    @Test
    fun theFavoritesFilterNarrowsTheListItsDismissRestoresItAndASortOrdersIt() {
        openLiveTv("dave", "recorder4")
        choose("Favorites")
        assertEquals(listOf("SPRT"), listed())
        assertEquals("Favorites", main.findViewById<TextView>(R.id.liveTvFilterText).text.toString())
        assertTrue(main.findViewById<View>(R.id.liveTvFilterHeader).isShown && main.findViewById<View>(R.id.liveFilterRadioGroup) == null)

        main.findViewById<View>(R.id.liveTvFilterDismissText).performClick()
        AppSession.idle()
        assertEquals(listOf("NEWS1", "KIDS", "SPRT", "CINE"), listed())
        assertFalse(main.findViewById<View>(R.id.liveTvFilterHeader).isShown)

        choose("Network A-Z")
        assertEquals(listOf("SPRT", "NEWS1", "KIDS", "CINE"), listed())
    }
}
