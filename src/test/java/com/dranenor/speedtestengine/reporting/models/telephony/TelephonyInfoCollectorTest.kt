package com.dranenor.speedtestengine.reporting.models.telephony

import android.content.Context
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import org.robolectric.RuntimeEnvironment
import app.core.PermissionSource
import app.core.ServiceStateReportFactory
import app.core.SignalStrengthMonitor
import com.dranenor.speedtestengine.reporting.models.ServiceStateEvent
import com.dranenor.speedtestengine.reporting.models.toJsonObject
import java.util.Date
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The report's telephonyManager entry: the device's TelephonyManager values under their own names,
// one record per subscription, and the service state event of a SIM.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TelephonyInfoCollectorTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    private val permissions = object : PermissionSource {}

    @Test
    fun snapshotIsWrittenUnderTelephonyManagerNames() {
        val telephony = shadowOf(context.getSystemService(TelephonyManager::class.java))
        telephony.setDataState(TelephonyManager.DATA_CONNECTED)
        telephony.setNetworkOperatorName("Carrier A")
        val monitor = SignalStrengthMonitor().apply { startListening(context) }

        val json = TelephonyInfoCollector(context, permissions, monitor, ServiceStateReportFactory(permissions))
            .collect()!!.toJsonObject()

        assertEquals("android.telephony.TelephonyManager", json.getString("class"))
        assertEquals(TelephonyManager.DATA_CONNECTED, json.getInt("dataState"))
        assertEquals(1, json.getJSONArray("instances").length())
        assertEquals("Carrier A", json.getJSONArray("instances").getJSONObject(0).getString("carrierName"))
    }

    @Test
    fun serviceStateEventCarriesTheSimsServiceStateReport() {
        val state = ServiceState().apply {
            setState(ServiceState.STATE_IN_SERVICE)
            setOperatorName("Long name", "Short", "310260")
        }

        val event = JSONObject(ServiceStateEvent.create(Date(1000), 5, 2,
            ServiceStateReportFactory(permissions).create(state)).toJson())

        assertEquals("PhoneStateListener.onServiceStateChanged", event.getString("type"))
        assertEquals(2, event.getJSONObject("data").getInt("sim"))
        val report = event.getJSONObject("data").getJSONObject("serviceStateReport")
        assertEquals(ServiceState.STATE_IN_SERVICE, report.getInt("state"))
        assertEquals("Long name", report.getString("operatorAlphaLong"))
        assertEquals("310260", report.getString("operatorNumeric"))
    }
}
