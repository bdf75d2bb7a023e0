package app.core

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// Timers fire in timeout order when the clock reaches them; a cancelled one never fires.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SafeTimerQueueTest {

    @Test
    fun timersFireInTimeoutOrderAndCancelledOnesDoNot() {
        val queue = SafeTimerQueue(Clock(), IdleMonitor(RuntimeEnvironment.getApplication()))
        queue.subscribe()
        val fired = mutableListOf<String>()
        queue.schedule(300, Runnable::run) { fired.add("late") }
        queue.schedule(100, Runnable::run) { fired.add("early") }
        val cancelled = queue.schedule(200, Runnable::run) { fired.add("cancelled") }
        shadowOf(Looper.getMainLooper()).idle()
        cancelled.cancel()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        assertEquals(listOf("early"), fired)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(listOf("early", "late"), fired)
    }
}
