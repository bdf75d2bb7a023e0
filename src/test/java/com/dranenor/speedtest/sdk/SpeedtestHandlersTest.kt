package com.dranenor.speedtest.sdk

import android.app.Application
import android.os.Looper
import com.dranenor.speedtest.sdk.config.ValidatedConfig
import com.dranenor.speedtest.sdk.handler.TestHandlerBase
import com.dranenor.speedtest.sdk.result.DranenorError
import com.dranenor.speedtest.sdk.result.ErrorType
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The SDK's handlers turn the engine's JSON messages into parsed callbacks, on the main thread
// where the host asked for it; the engine refuses every API key.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpeedtestHandlersTest {

    private class FailureRecorder : TestHandlerBase() {
        val failures = mutableListOf<Pair<DranenorError, SpeedtestResult?>>()

        override fun onTestFailed(error: DranenorError, result: SpeedtestResult?) {
            failures += error to result
        }
    }

    private fun utf8(text: String) = ByteBuffer.wrap(text.toByteArray())

    @Test
    fun configValidationReportsTheRefusedKeyOnTheMainThread() {
        val errors = mutableListOf<DranenorError>()
        var finished = false
        val handler = object : ConfigHandlerBase() {
            override fun onConfigFetchFailed(error: DranenorError) {
                errors += error
            }

            override fun onConfigFetchFinished(validatedConfig: ValidatedConfig?) {
                finished = true
            }
        }

        ValidatedConfig.validate(null, MainThreadConfigHandler(handler))
        assertTrue("delivered only through the main looper", errors.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ErrorType.CONFIG_INVALID_CREDENTIALS, errors.single().type)
        assertTrue(!finished)
    }

    @Test
    fun unreadableFailureMessagesStillReachOnTestFailed() {
        val recorder = FailureRecorder()

        recorder.onTestFailedBinary(utf8("{not json"), utf8("{}"))
        val (internal, noResult) = recorder.failures.single()
        assertEquals(ErrorType.INTERNAL_ERROR, internal.type)
        assertEquals(1, internal.causes!!.size)
        assertNull(noResult)

        // An engine error that parses keeps its own type; the unreadable result adds a cause.
        val engineError = DranenorError(7L, ErrorType.CONFIG_INVALID_CREDENTIALS, "refused",
            arrayOf(DranenorError(8L, ErrorType.INTERNAL_ERROR, "first")))
        recorder.onTestFailedBinary(engineError.toJson(), utf8("[]"))
        val (parsed, stillNoResult) = recorder.failures[1]
        assertEquals(7L, parsed.code)
        assertEquals(ErrorType.CONFIG_INVALID_CREDENTIALS, parsed.type)
        assertEquals(listOf("first", ErrorType.INTERNAL_ERROR.name),
            parsed.causes!!.map { if (it.code == 8L) it.message else it.type.name })
        assertNull(stillNoResult)
    }
}
