package com.lanrofen.analytics.controller.quantum

import android.app.Application
import android.net.ConnectivityManager
import androidx.room.Room
import backend.BackendServer
import com.google.gson.Gson
import com.lanrofen.analytics.definitions.pageView.AppSection
import com.lanrofen.analytics.definitions.pageView.PageName
import com.lanrofen.analytics.model.AnalyticsPageViewModel
import com.torlelor.asset.quantum.Quantum
import com.torlelor.asset.quantum.core.model.settings.Settings
import com.torlelor.asset.quantum.os.db.BulksDB
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.AppSession
import java.net.URL

// A page view goes through Quantum into the stored queue and, once online, in a bulk to the collector
// of the session settings; a bulk the collector rejects (400) is not retried and leaves the queue as a
// taken one does (PlaybackCollectorTest runs the taken and the refused post from the app).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageViewCollectorTest {

    @After
    fun stop() = BackendServer.stop()

    @Test
    fun pageViewRejectedByTheCollectorLeavesTheQueue() {
        val base = BackendServer.start()
        val context = RuntimeEnvironment.getApplication()
        val queue = Room.databaseBuilder(context, BulksDB::class.java, "quantum_bulks.db").allowMainThreadQueries().build().bulksDao()
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        val online = context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // offline: the session start and the page view are stored and wait
        connectivity.setActiveNetworkInfo(null)
        Quantum.initialize(context, "2.900", "1.0", "app", "device")
        Quantum.startSession("STVA_Android_startSession", Gson().fromJson("""{"venonaEndPoint":"$base/quantum/v1/bulk"}""", Settings::class.java))
        val pages = QuantumPageViewController(AnalyticsPageViewModel())
        pages.addPage(PageName.HOME, AppSection.HOME, null, false)
        pages.startPageViewEvent(PageName.HOME)
        pages.pageViewUpdateStatusTrack(PageName.HOME)
        AppSession.idle("the page view stored") { queue.getAll().any { it.bulk.contains("\"currPageName\":\"home\"") } }
        assertTrue(queue.getAll().all { it.id.startsWith(Quantum.visitId + "|") })

        // online, the collector rejects (400): the next event sends the stored ones, and they leave the queue, not tried again
        connectivity.setActiveNetworkInfo(online)
        BackendServer.fail("POST /quantum/v1/bulk", 400)
        pages.startPageViewEvent(PageName.HOME)
        pages.pageViewUpdateStatusTrack(PageName.HOME)
        AppSession.idle("the queue to empty") { queue.getAll().isEmpty() }
        assertEquals("[]", URL("$base/quantum/v1/bulk").readText())
    }
}
