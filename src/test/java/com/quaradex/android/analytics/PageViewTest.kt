package com.quaradex.android.analytics

import android.os.Looper
import backend.BackendServer
import com.RenbeVik.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.lanrofen.analytics.AnalyticsManager
import com.quaradex.android.service.config.AppConfigOverrideControllerImpl
import com.quaradex.android.ui.base.MainActivity
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.login.SpectrumLoginActivity
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * From the app's start: the launcher starts the analytics session on the collector of the settings
 * (the backend stand-in's), and the home screen that the sign-in opens, then the DVR tab, report their
 * page views there under the session's visit.
 */
@RunWith(RobolectricTestRunner::class)
class PageViewTest {

    @After
    fun stop() = BackendServer.stop()

    private fun settle(until: () -> Boolean) {
        repeat(600) { if (until()) return; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
    }

    @Test
    fun screensReportTheirPageViewsToTheCollectorUnderTheVisit() {
        val app = RuntimeEnvironment.getApplication()
        val base = BackendServer.start()
        app.getSharedPreferences("TWCTV", 0).edit().putString("DEV_SETTINGS_PI_ROOT", base).commit()
        PresentationFactory.getConfigSettingsPresentationData().setSettings(null)
        ControllerFactory.appConfigurationController.setAppConfigOverrideController(AppConfigOverrideControllerImpl())
        val launcher = Robolectric.buildActivity(SpectrumLoginActivity::class.java).setup().get()
        val startup = PresentationFactory.getApplicationStartupPresentationData()
        settle { startup.appStartupSubject.value == PresentationDataState.COMPLETE }
        // the sign-in as the login screen makes it, then the launcher's way to the main screen
        ControllerFactory.loginController.authenticate("alice", "wonderland1")
        settle { PresentationFactory.getLoginPresentationData().loginUpdatedState == PresentationDataState.COMPLETE }
        ControllerFactory.applicationStartupController.loadUserStartupData()
        settle { startup.userStartupSubject.value == PresentationDataState.COMPLETE }
        FlowControllerFactory.navigationFlowController.launchPostLoginActivity(launcher)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        assertEquals(AnalyticsManager.visitId, pageViewVisit("home", base))
        // a tab whose page (PageViewFragment) sends its page view once its recordings are shown
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.action_dvr
        assertEquals(AnalyticsManager.visitId, pageViewVisit("dvrRecordings", base))
    }

    /** The visit under which the collector received the page's view. */
    private fun pageViewVisit(page: String, base: String): String? {
        var visit: String? = null
        settle {
            visit = JsonParser.parseString(URL("$base/quantum/v1/bulk").readText()).asJsonArray.map { it.asJsonObject }
                .firstOrNull { bulk -> bulk["messages"].asJsonArray.any { it.asJsonObject["data"]?.asJsonObject?.get("currPageName")?.asString == page } }
                ?.getAsJsonObject("visit")?.get("visitId")?.asString
            visit != null
        }
        return visit
    }
}
