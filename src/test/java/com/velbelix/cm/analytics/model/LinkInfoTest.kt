package com.velbelix.cm.analytics.model

import android.app.Application
import android.net.IpPrefix
import android.net.LinkProperties
import android.net.RouteInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A data path reports a change of its link when the LinkInfo of the new properties differs.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinkInfoTest {

    private fun link(prefix: String) = LinkProperties().apply {
        interfaceName = "wlan0"
        addRoute(RouteInfo(IpPrefix(prefix), null, "wlan0"))
    }

    @Test
    fun routesThatDifferInPrefixLengthAreDistinct() {
        val wide = LinkInfo(link("10.0.0.0/8"))
        val json = JSONObject().also { wide.addToJson(it) }
        assertEquals("10.0.0.0/8", json.getJSONArray("routes").getJSONObject(0).getString("ipPrefix"))
        assertNotEquals(wide, LinkInfo(link("10.0.0.0/16")))
    }
}
