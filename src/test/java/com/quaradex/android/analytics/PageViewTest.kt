package com.quaradex.android.analytics

import com.RenbeVik.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.lanrofen.analytics.AnalyticsManager
import com.quaradex.android.ui.base.MainActivity
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppSession

/**
 * From the app's start: the launcher starts the analytics session on the collector of the settings
 * (the backend stand-in's), and the home screen that the sign-in opens, then the DVR tab, report their
 * page views there under the session's visit.
 */
@RunWith(RobolectricTestRunner::class)
class PageViewTest {

    @After
    fun stop() = AppSession.stop()

    @Test
    fun screensReportTheirPageViewsToTheCollectorUnderTheVisit() {
        val base = AppSession.start()
        val main = Robolectric.buildActivity(MainActivity::class.java, AppSession.signInAtLauncher()).setup().get()
        assertEquals(AnalyticsManager.visitId, pageViewVisit("home", base))
        // a tab whose page (PageViewFragment) sends its page view once its recordings are shown
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.action_dvr
        assertEquals(AnalyticsManager.visitId, pageViewVisit("dvrRecordings", base))
    }

    /** The visit under which the collector received the page's view. */
    private fun pageViewVisit(page: String, base: String): String? {
        var visit: String? = null
        AppSession.idle("a page view of $page") {
            visit = JsonParser.parseString(URL("$base/quantum/v1/bulk").readText()).asJsonArray.map { it.asJsonObject }
                .firstOrNull { bulk -> bulk["messages"].asJsonArray.any { it.asJsonObject["data"]?.asJsonObject?.get("currPageName")?.asString == page } }
                ?.getAsJsonObject("visit")?.get("visitId")?.asString
            visit != null
        }
        return visit
    }
}
