package com.quaradex.android.ui.livetv

import android.widget.TextView
import com.RenbeVik.R
import com.velbelix.api.controllers.ControllerFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppSession

@RunWith(RobolectricTestRunner::class)
class LiveTvChannelListTest : LiveTvSession() {
    @Test
    fun aTappedChannelRowTunesAndTheRecentChannelsTuneTheFirstBack() {
        openLiveTv()
        assertEquals(listOf("NEWS1", "KIDS", "SPRT", "CINE"), listed())
        val row = shown().filterIsInstance<LiveTvChannelRow>().first { it.channel?.callSign == "KIDS" }
        val kidsNow = ControllerFactory.programDataController.getCachedNowShowForChannel(row.channel)!!.title
        assertEquals(kidsNow, row.findViewById<TextView>(R.id.liveTvChannelListNowTitle).text.toString())

        row.performClick()
        AppSession.idle("the tapped channel's video") { starts == 2 }
        assertEquals("KIDS", playing())
        assertEquals(kidsNow, main.findViewById<TextView>(R.id.liveOverlayTitle).text.toString())

        // both tuned channels, newest first; a tap on the first tuned tunes it back
        val cells = shown().filterIsInstance<LiveTvRecentChannelCell>()
        assertEquals(listOf("KIDS", "NEWS1"), cells.map { it.findViewById<TextView>(R.id.recentChannelCallSign).text.toString() })
        cells[1].performClick()
        AppSession.idle("the first channel's video again") { starts == 3 }
        assertEquals("NEWS1", playing())
    }
}
