package com.lanrofen.analytics

import android.app.Application
import com.google.gson.Gson
import com.lanrofen.analytics.definitions.pageView.AppSection
import com.lanrofen.analytics.definitions.pageView.PageName
import com.velbelix.api.presentation.PresentationFactory
import com.sun.net.httpserver.HttpServer
import com.velbelix.data.models.settings.Settings
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// From the app's start and sign-in calls: a session on the collector of the TDCS settings, and a page view
// that reaches that collector under the session's visit.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsManagerTest {
    private val posted = LinkedBlockingQueue<String>()
    private val collector = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/collector") { exchange ->
            posted.add(exchange.requestBody.reader().readText())
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }

    @After
    fun stopCollector() = collector.stop(0)

    @Test
    fun pageViewReachesTheCollectorOfTheSettings() {
        val settings = """{"venonaEndPoint":"http://localhost:${collector.address.port}/collector","venonaEnabled":true}"""
        PresentationFactory.getConfigSettingsPresentationData().settings = Gson().fromJson(settings, Settings::class.java)
        AnalyticsManager.initialize(RuntimeEnvironment.getApplication(), "2.900", "1.0", "Spectrum TV", "device-1")
        AnalyticsManager.getInstance().updateConfigSettings("STVA_Android_startSession")

        AnalyticsManager.pageViewController.addPage(PageName.HOME, AppSection.HOME, null, false)
        AnalyticsManager.pageViewController.startPageViewEvent(PageName.HOME)
        AnalyticsManager.pageViewController.pageViewUpdateStatusTrack(PageName.HOME)

        var body = ""
        while (!body.contains("\"name\":\"pageView\"")) body = posted.poll(20, TimeUnit.SECONDS)!!
        assertTrue(body, body.contains(AnalyticsManager.visitId) && body.contains("\"currPageName\":\"home\""))
    }
}
