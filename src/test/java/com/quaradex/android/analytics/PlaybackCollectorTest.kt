package com.quaradex.android.analytics

import android.app.Activity
import androidx.room.Room
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanrofen.analytics.AnalyticsManager
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.vod.player.VodPlayerActivity
import com.torlelor.asset.quantum.os.db.BulksDB
import com.velbelix.data.base.ServiceController
import com.velbelix.data.services.apiconfig.Service
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppSession

/**
 * From the app's start: the VOD player's page view and playback events reach the collector stand-in in bulks under
 * the session's visit; a bulk the collector refuses stays in the stored queue until a later post is taken.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackCollectorTest {

    @After
    fun stop() = AppSession.stop()

    @Test
    fun playerEventsReachTheCollectorAndARefusedPostStaysQueuedUntilTaken() {
        val base = AppSession.start()
        AppSession.signInAtLauncher()
        val queue = Room.databaseBuilder(RuntimeEnvironment.getApplication(), BulksDB::class.java, "quantum_bulks.db").allowMainThreadQueries().build().bulksDao()

        // the session's first message is taken: the queue empties
        collected(base, "the session start") { it["message"].asJsonObject["eventCaseId"].asString == "STVA_Android_startSession" }
        AppSession.idle("the queue to empty") { queue.getAll().isEmpty() }

        // the collector refuses for now; an on-demand asset opened as a card opens it plays
        BackendServer.fail("POST /quantum/v1/bulk", 503)
        val asset = ServiceController.newCategoryService(ServiceController.getServiceRequestConfig(Service.Nns()))
            .getCategory("$base/nns/api/vod/category/v1", emptyMap()).blockingGet().media!!.first { it.title == "The Long Harbor" }
        val card = Robolectric.buildActivity(Activity::class.java).setup().get()
        FlowControllerFactory.navigationFlowController.launchVodPlayer(card, asset)
        AppSession.idle()
        Robolectric.buildActivity(VodPlayerActivity::class.java, shadowOf(card).nextStartedActivity).setup()
        // its playback start stays queued while its post is refused
        val started = { queue.getAll().any { it.bulk.contains("\"OneApp_Playback_Start_VOD\"") } }
        AppSession.idle("the playback start queued", started)
        repeat(40) { AppSession.idle() }
        assertTrue(started())
        // then the collector takes it, with the player's page view, under the session's visit, on the next try
        BackendServer.fail("POST /quantum/v1/bulk", 0)
        val bulk = collected(base, "the playback start", 90) { it["message"].asJsonObject["eventCaseId"].asString == "OneApp_Playback_Start_VOD" }
        assertEquals(AnalyticsManager.visitId, bulk["visit"].asJsonObject["visitId"].asString)
        collected(base, "the player's page view") { it["data"].asJsonObject["currPageName"]?.asString == "playerOnDemand" }
        AppSession.idle("the queue to empty") { queue.getAll().isEmpty() }
    }

    /** The bulk in which the collector received a message that [matches], waiting up to [seconds]. */
    private fun collected(base: String, what: String, seconds: Int = 30, matches: (JsonObject) -> Boolean): JsonObject {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            JsonParser.parseString(URL("$base/quantum/v1/bulk").readText()).asJsonArray.map { it.asJsonObject }
                .firstOrNull { bulk -> bulk["messages"].asJsonArray.any { matches(it.asJsonObject) } }?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("no $what at the collector")
            AppSession.idle()
        }
    }
}
