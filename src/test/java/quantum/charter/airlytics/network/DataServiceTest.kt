package quantum.charter.airlytics.network

import backend.BackendServer
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import quantum.charter.airlytics.callbacks.UiReportingCallback
import quantum.charter.airlytics.rules.ReportStatus

// A payload the collector (the stand-in's) refuses is sent again, and the caller hears only the final outcome.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataServiceTest {

    @After
    fun stop() = BackendServer.stop()

    @Test
    fun refusedPayloadIsRetriedUntilTheCollectorAcceptsIt() {
        val base = BackendServer.start()
        // the collector refuses until the service reports that it will try again
        BackendServer.fail("POST /topics/events", 503)
        val retries = AtomicInteger()
        DataService.getInstance().uiReportingCallback = object : UiReportingCallback {
            override fun onReportActionPerformed(reportStatus: ReportStatus) {
                if (reportStatus.reportMessage!!.endsWith("Will retry.") && retries.incrementAndGet() == 1) BackendServer.fail("POST /topics/events", 0)
            }
        }
        val outcome = LinkedBlockingQueue<String>()
        DataService.getInstance().configCollectorEndpoint = "$base/topics/events"
        DataService.getInstance().post("Queue", PAYLOAD, object : RequestListener() {
            override fun onSuccess(successMessage: String, lastModified: String?) { outcome.add("sent") }
            override fun onFailure(failureReason: String?) { outcome.add("failed") }
        })
        assertEquals("sent", outcome.poll(20, TimeUnit.SECONDS))
        assertEquals(1, retries.get())
        assertEquals("[$PAYLOAD]", URL("$base/topics/events").readText())
    }

    @Test
    fun refusedConfigurationRequestReportsTheServersAnswer() {
        val base = BackendServer.start()
        BackendServer.fail("GET /airlytics/config/app/Android/1.29_config.json", 503)
        DataService.getInstance().configConfigurationEndpoint = "$base/airlytics/config"
        DataService.getInstance().applicationName = "app"
        val outcome = LinkedBlockingQueue<String>()
        DataService.getInstance().getConfiguration(object : RequestListener() {
            override fun onSuccess(successMessage: String, lastModified: String?) { outcome.add("fetched") }
            override fun onFailure(failureReason: String?) { outcome.add("$failureReason") }
        })
        assertEquals("{\"error\":503,\"code\":null}", outcome.poll(20, TimeUnit.SECONDS))
    }

    companion object {
        private const val PAYLOAD = "{\"messages\":[{\"type\":\"WifiOn\"}]}"
    }
}
