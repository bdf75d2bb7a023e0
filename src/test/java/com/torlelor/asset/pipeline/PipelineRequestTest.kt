package com.torlelor.asset.pipeline

import android.app.Application
import androidx.room.Room
import com.sun.net.httpserver.HttpServer
import com.torlelor.asset.pipeline.bulk.ApplicationDetails
import com.torlelor.asset.pipeline.bulk.Connection
import com.torlelor.asset.pipeline.constants.Categories
import com.torlelor.asset.pipeline.constants.Events
import com.torlelor.asset.pipeline.message.Operation
import com.torlelor.asset.pipeline.utils.db.VenonaDatabase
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

// A pipeline event is stored, posted with the visit to the end point of the settings, and leaves
// the store only when the end point takes it; a failed post is tried three times.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PipelineRequestTest {

    @Test
    fun connectionChangeIsPostedAndStaysStoredWhenThePostFails() {
        val posted = LinkedBlockingQueue<String>()
        var status = 200
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/venona") { exchange ->
            posted.add(exchange.requestHeaders.getFirst("Authorization") + " " + exchange.requestBody.reader().readText())
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        server.start()
        try {
            val context = RuntimeEnvironment.getApplication()
            val stored = Room.databaseBuilder(context, VenonaDatabase::class.java, "venona.db")
                    .allowMainThreadQueries().build().bulkDao()
            Analytics.getInstance().initialize(context,
                    Analytics.Settings("http://localhost:${server.address.port}/venona", true, "token"),
                    "visit-1", ApplicationDetails("app", "Android", "1.0"))
            fun track() = Analytics.getInstance().track(PipelineEvent.EventBuilder(Events.CONNECTION_CHANGE)
                    .withTriggerBy("application")
                    .withCategory(Categories.APPLICATION.getName())
                    .withOperation(Operation("connectionTypeChange"))
                    .withConnection(Connection("wifi", null, null, null, null))
                    .createEvent())

            track()
            val body = posted.poll(20, TimeUnit.SECONDS)!!
            assertTrue(body, body.startsWith("token ") && body.contains("\"visitId\":\"visit-1\"")
                    && body.contains("\"name\":\"connectionChange\"") && body.contains("\"type\":\"wifi\""))
            val deadline = System.currentTimeMillis() + 10_000
            while (stored.getAll().isNotEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            assertEquals(0, stored.getAll().size)

            status = 503
            track()
            repeat(3) { posted.poll(20, TimeUnit.SECONDS)!! }
            Thread.sleep(300)
            assertEquals(0, posted.size)
            assertEquals(listOf("visit-1|1"), stored.getAll().map { it.id })
        } finally {
            server.stop(0)
        }
    }
}
