package com.quaradex.android.application

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import backend.BackendServer
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.base.ServiceController
import com.velbelix.data.models.apiConfig.ClientLKGCache
import com.velbelix.data.utils.NetworkStatus
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The start (SpectrumApplication from the manifest) sets the app up: the installation's id, the
 * connectivity receiver that publishes the network status, and the services' HTTP client, whose
 * last-known-good cache answers a failed call with the last whole answer.
 */
@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

    @After
    fun stop() = BackendServer.stop()

    @Test
    fun startIdentifiesTheInstallationAndPublishesConnectivity() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("com.quaradex.android.application.SpectrumApplication", app.javaClass.name)
        val storedId = app.getSharedPreferences("installation", 0).getString("installation_id", null)
        assertEquals(storedId, PresentationFactory.getApplicationPresentationData().deviceId)

        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NetworkStatus.NOT_CONNECTED,
            PresentationFactory.getNetworkStatusPresentationData().networkStatusObservableValue.value)
    }

    @Test
    fun aFailedCallIsNotAnsweredWithATruncatedCachedBody() {
        val base = BackendServer.start()
        // the code and body size of an answer of 2 MB, larger than the cache keeps, of an endpoint with a
        // last-known-good cache, called off the main thread as the app calls its services
        fun get(): Pair<Int, Int> = Executors.newSingleThreadExecutor().submit(Callable {
            ServiceController.okHttpClient.newCall(Request.Builder().url("$base/qos2mb.bin")
                .tag(ClientLKGCache::class.java, ClientLKGCache(600, emptyList(), null)).build()).execute()
                .use { it.code to it.body!!.bytes().size }
        }).get()
        assertEquals(200 to (2 shl 20), get())
        BackendServer.fail("GET /qos2mb.bin", 503)
        assertEquals(503, get().first)
    }

    @Test
    fun aCallThatGetsNoAnswerIsAnsweredWithTheLastWholeAnswer() {
        val base = BackendServer.start()
        // the licence page, as an endpoint with a last-known-good cache
        fun get(): Pair<Int, String> = Executors.newSingleThreadExecutor().submit(Callable {
            ServiceController.okHttpClient.newCall(Request.Builder().url("$base/eula/v1")
                .tag(ClientLKGCache::class.java, ClientLKGCache(600, emptyList(), null)).build()).execute()
                .use { it.code to it.body!!.string() }
        }).get()
        val page = get()
        // the device goes offline: the connection is refused
        BackendServer.stop()
        assertEquals(page, get())
    }
}
