package com.quaradex.android.application

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.utils.NetworkStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start (SpectrumApplication from the manifest) sets the app up: the installation's id, and
 * the connectivity receiver that publishes the network status.
 */
@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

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
}
