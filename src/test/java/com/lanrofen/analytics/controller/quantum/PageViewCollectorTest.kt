package com.lanrofen.analytics.controller.quantum

import android.app.Application
import androidx.room.Room
import com.google.gson.Gson
import com.lanrofen.analytics.definitions.pageView.AppSection
import com.lanrofen.analytics.definitions.pageView.PageName
import com.lanrofen.analytics.model.AnalyticsPageViewModel
import com.sun.net.httpserver.HttpServer
import com.torlelor.asset.quantum.Quantum
import com.torlelor.asset.quantum.core.model.settings.Settings
import com.torlelor.asset.quantum.os.db.BulksDB
import com.torlelor.asset.quantum.os.db.BulksDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

// A page view goes through Quantum into the stored queue and is posted in a bulk to the collector
// of the session settings; a bulk the collector rejects (400) leaves the queue as a taken one does
// (PlaybackCollectorTest runs the taken and the failed post from the app).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageViewCollectorTest {

    @Test
    fun pageViewRejectedByTheCollectorLeavesTheQueue() {
        val posted = LinkedBlockingQueue<String>()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/collector") { exchange ->
            posted.add(exchange.requestBody.reader().readText())
            exchange.sendResponseHeaders(400, -1)
            exchange.close()
        }
        server.start()
        try {
            val context = RuntimeEnvironment.getApplication()
            val queue = Room.databaseBuilder(context, BulksDB::class.java, "quantum_bulks.db")
                    .allowMainThreadQueries().build().bulksDao()
            Quantum.initialize(context, "2.900", "1.0", "app", "device")
            val settings = """{"venonaEndPoint":"http://localhost:${server.address.port}/collector","maxRetryCount":0}"""
            Quantum.startSession("STVA_Android_startSession", Gson().fromJson(settings, Settings::class.java))
            val pages = QuantumPageViewController(AnalyticsPageViewModel())
            pages.addPage(PageName.HOME, AppSection.HOME, null, false)
            pages.startPageViewEvent(PageName.HOME)
            pages.pageViewUpdateStatusTrack(PageName.HOME)

            // the collector rejects the bulk (400): that is not retried, its messages leave the queue like taken ones
            var body = ""
            while (!body.contains("\"name\":\"pageView\"")) body = posted.poll(20, TimeUnit.SECONDS)!!
            assertTrue(body.contains(Quantum.visitId) && body.contains("\"currPageName\":\"home\""))
            awaitQueueSize(queue, 0)
            assertEquals(0, queue.getAll().size)
        } finally {
            server.stop(0)
        }
    }

    private fun awaitQueueSize(queue: BulksDao, size: Int) {
        val deadline = System.currentTimeMillis() + 10_000
        while (queue.getAll().size != size && System.currentTimeMillis() < deadline) Thread.sleep(50)
    }
}
