package quantum.charter.airlytics

import android.Manifest
import com.lanrofen.analytics.AnalyticsManager
import com.velbelix.cm.analytics.AirlyticsSDK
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
}
