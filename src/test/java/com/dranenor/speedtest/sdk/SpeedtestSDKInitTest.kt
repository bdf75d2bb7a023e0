package com.dranenor.speedtest.sdk

import android.app.Application
import android.content.Context
import android.os.Looper
import com.dranenor.speedtest.sdk.result.DranenorError
import com.dranenor.speedtest.sdk.result.ErrorType
import com.getkeepsafe.relinker.ReLinker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * initSDK builds the SDK's object graph and hands the key to the engine, which refuses it: the
 * refusal reaches onInitError. The engine's native library can't be loaded on the JVM, so its
 * loading is skipped here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    shadows = [SpeedtestSDKInitTest.NoNativeLibrary::class],
    instrumentedPackages = ["com.getkeepsafe.relinker"]
)
class SpeedtestSDKInitTest {
    @Implements(value = ReLinker::class, isInAndroidSdk = false)
    class NoNativeLibrary {
        companion object {
            @JvmStatic
            @Implementation
            fun loadLibrary(context: Context, library: String) = Unit
        }
    }

    @Test
    fun initSdkReportsTheLicenceRefusal() {
        val application = RuntimeEnvironment.getApplication()
        var reported: Throwable? = null
        val thrown = runCatching {
            SpeedtestSDK.initSDK(application, "any-key", onInitError = { reported = it })
        }.exceptionOrNull()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(thrown is SecurityException)
        assertSame(thrown, reported)
        assertEquals(ErrorType.CONFIG_INVALID_CREDENTIALS, DranenorError.parse(thrown!!.message!!).type)
    }
}
