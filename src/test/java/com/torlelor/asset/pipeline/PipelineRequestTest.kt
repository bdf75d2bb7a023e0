package com.torlelor.asset.pipeline

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.room.Room
import backend.BackendServer
import com.torlelor.asset.pipeline.bulk.ApplicationDetails
import com.torlelor.asset.pipeline.bulk.Connection
import com.torlelor.asset.pipeline.constants.Categories
import com.torlelor.asset.pipeline.constants.Events
import com.torlelor.asset.pipeline.constants.Flow
import com.torlelor.asset.pipeline.message.Feature
import com.torlelor.asset.pipeline.message.Operation
import com.torlelor.asset.pipeline.network.Request
import com.torlelor.asset.pipeline.utils.db.VenonaDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import testing.AppSession
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

// A pipeline event is stored, posted with the visit and the authorization to the end point of the settings (the
// stand-in's collector), and leaves the store only when the end point takes it; a failed post is tried three times.
// A change of the device's network type is posted as a connection change.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PipelineRequestTest {

    @After
    fun stop() = BackendServer.stop()

    @Test
    fun connectionChangeIsPostedAndStaysStoredWhenThePostFails() {
        val base = BackendServer.start()
        // the Authorization header of each attempt, read on the pipeline's own client
        val tries = LinkedBlockingQueue<String>()
        Request.okHttpClient = Request.okHttpClient.newBuilder().addInterceptor { chain ->
            tries.add(chain.request().header("Authorization")!!)
            chain.proceed(chain.request())
        }.build()
        val context = RuntimeEnvironment.getApplication()
        val stored = Room.databaseBuilder(context, VenonaDatabase::class.java, "venona.db").allowMainThreadQueries().build().bulkDao()
        Analytics.getInstance().initialize(context, Analytics.Settings("$base/quantum/v1/bulk", true, "token"),
                "visit-1", ApplicationDetails("app", "Android", "1.0"))
        fun track() = Analytics.getInstance().track(PipelineEvent.EventBuilder(Events.CONNECTION_CHANGE)
                .withTriggerBy("application")
                .withCategory(Categories.APPLICATION.getName())
                .withOperation(Operation("connectionTypeChange"))
                .withConnection(Connection("wifi", null, null, null, null))
                .createEvent())

        track()
        assertEquals("token", tries.poll(20, TimeUnit.SECONDS))
        var body = ""
        AppSession.idle("the bulk at the collector") { body = URL("$base/quantum/v1/bulk").readText(); body != "[]" }
        assertTrue(body, body.contains("\"visitId\":\"visit-1\"") && body.contains("\"name\":\"connectionChange\"")
                && body.contains("\"type\":\"wifi\""))
        AppSession.idle("the store to empty") { stored.getAll().isEmpty() }

        BackendServer.fail("POST /quantum/v1/bulk", 503)
        track()
        repeat(3) { tries.poll(20, TimeUnit.SECONDS)!! }
        Thread.sleep(300)
        assertEquals(0, tries.size)
        assertEquals(listOf("visit-1|1"), stored.getAll().map { it.id })
    }

    @Test
    fun aRepeatedRentalStepKeepsTheFlowsFeatureType() {
        val base = BackendServer.start()
        Analytics.getInstance().initialize(RuntimeEnvironment.getApplication(), Analytics.Settings("$base/quantum/v1/bulk", true, "token"),
                "visit-3", ApplicationDetails("app", "Android", "1.0"))
        // two events of a rental flow on one step; the second names no feature type
        fun track(type: String?, step: Int) = Analytics.getInstance().track(PipelineEvent(Events.PAGE_VIEW, hashMapOf(
                "context" to Flow.tvodFlow.name, "feature" to Feature("rental", type, step, 3).apply { featureStepName = "offer" })))
        track("tvod", 1)
        track(null, 2)
        var body = ""
        AppSession.idle("both events at the collector") { body = URL("$base/quantum/v1/bulk").readText(); body.split("\"featureStepName\"").size == 3 }
        assertEquals(body, 3, body.split("\"featureType\":\"tvod\"").size)
    }

    @Test
    fun aSwitchFromWiredToWifiIsPostedAsAConnectionChange() {
        val base = BackendServer.start()
        val context = RuntimeEnvironment.getApplication()
        Analytics.getInstance().initialize(context, Analytics.Settings("$base/quantum/v1/bulk", true, "token"),
                "visit-2", ApplicationDetails("app", "Android", "1.0"))
        // the device's network changes as the system broadcasts it
        fun join(type: Int) {
            shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo
                    .newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
            context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            AppSession.idle()
        }
        join(ConnectivityManager.TYPE_ETHERNET)
        join(ConnectivityManager.TYPE_WIFI)
        AppSession.idle("the change to wifi at the collector") { URL("$base/quantum/v1/bulk").readText().contains("\"type\":\"wifi\"") }
    }
}
