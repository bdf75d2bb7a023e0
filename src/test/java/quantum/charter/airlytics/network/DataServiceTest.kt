package quantum.charter.airlytics.network

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A payload the collector refuses is sent again, and the caller hears only the final outcome.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataServiceTest {

    @Test
    fun refusedPayloadIsRetriedUntilTheCollectorAcceptsIt() {
        val requests = AtomicInteger()
        val collector = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/collector") { exchange ->
                val refuse = exchange.requestBody.readBytes().decodeToString() == PAYLOAD && requests.incrementAndGet() == 1
                exchange.sendResponseHeaders(if (refuse) 503 else 200, -1)
                exchange.close()
            }
            start()
        }
        val outcome = LinkedBlockingQueue<String>()
        try {
            DataService.getInstance().configCollectorEndpoint = "http://localhost:${collector.address.port}/collector"
            DataService.getInstance().post("Queue", PAYLOAD, object : RequestListener() {
                override fun onSuccess(successMessage: String, lastModified: String?) { outcome.add("sent") }
                override fun onFailure(failureReason: String?) { outcome.add("failed") }
            })
            assertEquals("sent", outcome.poll(20, TimeUnit.SECONDS))
            assertEquals(2, requests.get())
        } finally {
            collector.stop(0)
        }
    }

    companion object {
        private const val PAYLOAD = "{\"messages\":[{\"type\":\"WifiOn\"}]}"
    }
}
