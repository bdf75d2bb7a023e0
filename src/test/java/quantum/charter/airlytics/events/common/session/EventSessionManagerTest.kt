package quantum.charter.airlytics.events.common.session

import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import quantum.charter.airlytics.error.ErrorEventCallback
import quantum.charter.airlytics.error.ErrorHelper
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.events.error.ErrorEvent

// A session stop that matches no open session is reported as an error and opens nothing.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventSessionManagerTest {

    @Test
    fun cellSessionStopWithoutItsStartIsReported() {
        val errors = java.util.concurrent.CopyOnWriteArrayList<String?>()
        ErrorHelper.getInstance().init(object : ErrorEventCallback {
            override fun onErrorEventCaught(event: ErrorEvent) {
                errors.add(event.message)
            }
        })
        val stop = """{"type":"CellSessionStop","timestamp":1,"cellSessionId":"cell-1"}"""
        val manager = EventSessionManager.getInstance().apply { init(RuntimeEnvironment.getApplication()) }

        manager.processSessionEvent(stop, DefaultEvent.createFromJson(stop)!!, 2L, false)

        assertTrue(errors.toString(), errors.contains("Caught CellSessionStop event with \"sessionId\": cell-1 without CellSessionStart event for this session"))
        assertFalse(manager.cellSession.isSessionActive)
    }
}
