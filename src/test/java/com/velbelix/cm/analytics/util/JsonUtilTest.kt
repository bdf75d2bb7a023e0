package com.velbelix.cm.analytics.util

import android.app.Application
import android.location.Location
import com.velbelix.cm.analytics.model.LocationInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The Wi-Fi events copy the device's fix into their JSON and name the network by its bare SSID.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JsonUtilTest {

    @Test
    fun locationIsCopiedOnlyWithBothCoordinates() {
        val fix = Location("gps").apply { latitude = 39.7; longitude = -104.9 }
        val event = JSONObject()
        JsonUtil.checkToCopyLocationData(LocationInfo(fix), event)
        assertEquals(39.7, event.getDouble("latitude"), 0.0)

        val onEquator = JSONObject()
        JsonUtil.checkToCopyLocationData(LocationInfo(Location("gps").apply { longitude = 10.0 }), onEquator)
        assertFalse(onEquator.has("longitude"))
    }

    @Test
    fun ssidLosesOnlyAMatchingPairOfQuotes() {
        assertEquals("home", JsonUtil.stripQuotes("\"home\""))
        assertEquals("\"home", JsonUtil.stripQuotes("\"home"))
    }
}
