package com.quaradex.android.ui.eas

import android.widget.TextView
import backend.BackendServer
import com.RenbeVik.R
import com.velbelix.data.models.eas.alert.EasPayload
import com.velbelix.data.models.eas.alert.Info
import com.quaradex.android.ui.base.MainActivity
import com.quaradex.android.ui.settings.SettingsActivity
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppSession
import java.nio.file.Files
import java.nio.file.Paths

/**
 * Emergency alerts that the notification socket pushes while the main screen shows, with alerts allowed by the settings:
 * an EAS in its message modal, a national alert (EAN) playing in its own, which holds back the others.
 */
@RunWith(RobolectricTestRunner::class)
class EmergencyAlertTest {
    @After
    fun stop() = AppSession.stop()

    /** The main screen, signed in against the stand-in whose settings allow alerts. */
    private fun openMain(): MainActivity {
        val data = Files.createTempDirectory("eas")
        Files.list(Paths.get("stubs/backend/data")).forEach { Files.copy(it, data.resolve(it.fileName)) }
        val settings = data.resolve("settings.json")
        Files.writeString(settings, Files.readString(settings).replace("\"venonaEnabled\": true", "\"venonaEnabled\": true, \"allowEas\": true, \"isEanEnabled\": true"))
        BackendServer.start(0, data)
        AppSession.signIn()
        AppSession.loadUser()
        return AppSession.openMain()
    }

    /** Sends [alert] once the app's socket is open. */
    private fun send(alert: String) = AppSession.idle("the notification socket") { BackendServer.alert(alert) > 0 }

    private val eas = """{"info": {"eventCode": {"valueName": "SAME", "value": "TOR"}, "headline": "Tornado Warning",
        "parameter": [{"valueName": "EASText", "value": "Take shelter now."}]}}"""

    @Test
    fun alertsFromTheNotificationSocketShowInTheirModals() {
        val main = openMain()
        send(eas)
        AppSession.idle("the alert") { main.supportFragmentManager.findFragmentByTag("EASModal")?.isResumed == true }
        val modal = main.supportFragmentManager.findFragmentByTag("EASModal") as EasMessageModal
        assertEquals("Tornado Warning", modal.requireView().findViewById<TextView>(R.id.easTitle).text)
        assertEquals("Take shelter now.", modal.requireView().findViewById<TextView>(R.id.easMessage).text)
        modal.requireView().findViewById<TextView>(R.id.okButton).performClick()
        AppSession.idle("the alert closed") { main.supportFragmentManager.findFragmentByTag("EASModal") == null }

        // a national alert without a stream closes its modal at once
        val shown = ViewModelFactory.emergencyAlertViewModel.showEanPublishSubject.test()
        send("""{"info": {"eventCode": {"value": "EAN"}, "description": "National alert", "resource": []}}""")
        AppSession.idle("the national alert without a stream closed") {
            shown.valueCount() == 1 && ViewModelFactory.emergencyAlertViewModel.currentEan == null
        }

        // a national alert plays in its own modal, and holds back the others while it plays
        send("""{"info": {"eventCode": {"value": "EAN"}, "description": "National alert",
            "resource": [{"mimeType": "audio/wav", "uri": "${AppSession.start()}/media/tone-low.wav"}]}}""")
        AppSession.idle("the national alert") { main.supportFragmentManager.findFragmentByTag("EAN Player")?.isResumed == true }
        assertTrue(ViewModelFactory.emergencyAlertViewModel.eanCurrentlyActive.value)
        send(eas)
        repeat(20) { AppSession.idle() }
        assertNull(main.supportFragmentManager.findFragmentByTag("EASModal"))

        // two alerts at once over Settings (leaving the main screen ends the national alert), which then turns: the
        // first, which the pause leaves open, shows again
        AppSession.mainController!!.pause().stop()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        repeat(2) { ViewModelFactory.emergencyAlertViewModel.handleEAS(EasPayload(Info(headline = "Alert $it"))) }
        AppSession.idle()
        settings.recreate()
        AppSession.idle()
        val shownAgain = settings.get().supportFragmentManager.findFragmentByTag("EASModal") as EasMessageModal
        assertEquals("Alert 0", shownAgain.requireView().findViewById<TextView>(R.id.easTitle).text)
    }
}
