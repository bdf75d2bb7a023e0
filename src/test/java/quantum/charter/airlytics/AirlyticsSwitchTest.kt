package quantum.charter.airlytics

import android.Manifest
import com.lanrofen.analytics.AnalyticsManager
import com.velbelix.cm.analytics.AirlyticsSDK
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import quantum.charter.airlytics.configuration.ConfigurationData
import testing.AppSession

// The configuration's remote switch: a configuration that turns airlytics off stops the SDK's collection, and one
// that turns it on again restarts it.
@RunWith(RobolectricTestRunner::class)
class AirlyticsSwitchTest {

    @Test
    fun aConfigurationThatTurnsAirlyticsOffStopsCollectionUntilItIsOnAgain() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        AnalyticsManager.getInstance().airlyticsController.start()
        val core = AirlyticsCore.getInstance(app)
        val sdk = AirlyticsSDK.getInstance(app)
        AppSession.idle("collecting") { core.isCollecting && sdk.isCollecting }

        core.updateConfiguration(ConfigurationData("""{"airlyticsEnabled":false}"""))
        AppSession.idle("collection stopped") { !sdk.isCollecting }
        core.updateConfiguration(ConfigurationData("""{"airlyticsEnabled":true}"""))
        AppSession.idle("collection again") { sdk.isCollecting }
    }

    // A start that comes right after a stop, before the stop's teardown has run, collects again.
    @Test
    fun aStartRightAfterAStopCollectsAgain() {
        val sdk = AirlyticsSDK(RuntimeEnvironment.getApplication())
        val types = CopyOnWriteArrayList<String>()
        sdk.registerEventCallback { json -> json?.let { types.add(JSONObject(it).getString("type")) } }
        sdk.startCollectingEvents()
        AppSession.idle("collecting") { sdk.isCollecting }

        sdk.stopCollectingEvents()
        sdk.startCollectingEvents()
        AppSession.idle("collection started again") { types.count { it == "CollectingStart" } == 2 }
        assertEquals(listOf("CollectingStart", "CollectingStop", "CollectingStart"), types.filter { it.startsWith("Collecting") })
        assertTrue(sdk.isCollecting)
    }
}
