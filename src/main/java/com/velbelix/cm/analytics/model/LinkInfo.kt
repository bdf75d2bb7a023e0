package com.velbelix.cm.analytics.model

import android.net.LinkAddress
import android.net.LinkProperties
import android.net.RouteInfo
import android.os.Build
import java.net.InetAddress
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Snapshot of a LinkProperties as strings and JSON, so it can be written with addToJson and
 * compared with equals.
 */
class LinkInfo {

    public var routes: JSONArray? = null
    public var ipAddresses: Array<String>? = null
    public var dhcpServer: String? = null
    public var dnsServers: Array<String>? = null
    public var domains: String? = null

    constructor()

    /**
     * Fields stay null only with the no-arg constructor. Here addresses and DNS servers are always
     * arrays, possibly empty.
     */
    constructor(linkProperties: LinkProperties) {
        ipAddresses = getLinkAddresses(linkProperties)
        dhcpServer = getDhcpServer(linkProperties)
        dnsServers = getDnsServers(linkProperties)
        domains = linkProperties.domains
        loadRoutes(linkProperties.routes)
    }

    private fun getLinkAddresses(linkProperties: LinkProperties): Array<String> {
        val linkAddresses: List<LinkAddress> = linkProperties.linkAddresses
        return Array(linkAddresses.size) {
            // hostAddress gives the text form of the address. The !! throws NullPointerException
            // if that is ever null.
            linkAddresses[it].address.hostAddress!!
        }
    }

    private fun getDhcpServer(linkProperties: LinkProperties): String? {
        // dhcpServerAddress exists only from API 30 (R). Older devices keep null, so no dhcpServer
        // key is written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return linkProperties.dhcpServerAddress?.hostAddress
        }
        return null
    }

    private fun getDnsServers(linkProperties: LinkProperties): Array<String> {
        val dnsServers: List<InetAddress> = linkProperties.dnsServers
        return Array(dnsServers.size) {
            dnsServers[it].hostAddress!!
        }
    }

    private fun getRouteJson(route: RouteInfo): JSONObject {
        val routeJson = JSONObject()
        val iface: String? = route.getInterface()
        // Interface and gateway are written only when present, so route objects can have different
        // key sets.
        if (iface != null) {
            routeJson.put(ROUTE_INTERFACE, iface)
        }
        val gateway: InetAddress? = route.gateway
        if (gateway != null) {
            routeJson.put(ROUTE_GATEWAY, gateway.hostAddress)
        }
        routeJson.put(ROUTE_IP_PREFIX, route.destination.toString())
        routeJson.put(IS_DEFAULT_ROUTE, route.isDefaultRoute)
        return routeJson
    }

    /**
     * Load the routes from a list of routes to a jsonArray
     * @param routes list of routes to parse
     */
    private fun loadRoutes(routes: List<RouteInfo>) {
        val routeJsonArray = JSONArray()
        for (route in routes) {
            routeJsonArray.put(getRouteJson(route))
        }
        // An empty route list leaves routes null, so addToJson writes no "routes" key rather than
        // [].
        if (routeJsonArray.length() > 0) {
            this.routes = routeJsonArray
        }
    }

    /**
     * Only non-null fields are written. Empty address or DNS arrays are still written as [].
     */
    @Throws(JSONException::class)
    fun addToJson(jsonObject: JSONObject) {
        if (this.ipAddresses != null) {
            jsonObject.put(IP_ADDRESSES, arrayToJsonArray(this.ipAddresses!!))
        }
        if (this.dhcpServer != null) {
            jsonObject.put(DHCP_SERVER, this.dhcpServer)
        }
        if (this.dnsServers != null) {
            jsonObject.put(DNS_SERVERS, arrayToJsonArray(this.dnsServers!!))
        }
        if (this.domains != null) {
            jsonObject.put(DOMAINS, this.domains)
        }
        if (this.routes != null) {
            jsonObject.put(ROUTES, this.routes)
        }
    }

    /**
     * DNS servers, addresses and routes are compared without regard to order.
     */
    private fun isEqualTo(otherLinkInfo: LinkInfo): Boolean {
        return this.dhcpServer == otherLinkInfo.dhcpServer &&
                this.domains == otherLinkInfo.domains &&
                arraysAreSame(this.dnsServers, otherLinkInfo.dnsServers) &&
                arraysAreSame(this.ipAddresses, otherLinkInfo.ipAddresses) &&
                areRoutesSame(this.routes, otherLinkInfo.routes)
    }

    /**
     * Both null counts as equal, one null does not. Sizes must match before each element of one is
     * looked up in two.
     */
    private fun arraysAreSame(one: Array<String>?, two: Array<String>?): Boolean {
        if (one == null && two == null) {
            return true
        }
        if (one == null || two == null) {
            return false
        }
        if (one.size != two.size) {
            return false
        }

        for (element in one) {
            if (!(isElementIn(element, two))) {
                return false
            }
        }

        return true
    }

    /**
     * Returns true if @param one is in @param array
     * @param one the string element to look for
     * @param array the array of strings to check in
     */
    private fun isElementIn(one: String, array: Array<String>): Boolean {
        for (str in array) {
            if (one == str) {
                return true
            }
        }
        return false
    }

    /**
     * Return true if an equivalent route json is in the array
     * @param one the route json to look for
     * @param array the array to check in
     */
    @Throws(JSONException::class)
    private fun isElementIn(one: JSONObject, array: JSONArray): Boolean {
        for (i in 0 until array.length()) {
            if (isRouteJsonTheSame(one, array.getJSONObject(i))) {
                return true
            }
        }
        return false
    }

    /**
     * Return true if every key of the second json has the same value in the first one
     * @param one the first json object to check
     * @param other the second json object to check
     */
    @Throws(JSONException::class)
    private fun isRouteJsonTheSame(one: JSONObject, other: JSONObject?): Boolean {
        // Both must hold the same number of keys, and each key of other is compared by equals on
        // the stored value (String or Boolean).
        other ?: return false
        if (one.length() != other.length()) {
            return false
        }
        val keys = other.keys()
        var areEqual: Boolean
        do {
            val firstLevelKey = keys.next()
            areEqual = one.opt(firstLevelKey) == other.get(firstLevelKey)
        } while (keys.hasNext() && areEqual)
        return areEqual
    }

    /**
     * Two json arrays with the same json objects could be in different orders.
     * @param one first json array to check
     * @param two the second json array to check
     */
    private fun areRoutesSame(one: JSONArray?, two: JSONArray?): Boolean {
        if (one == null && two == null) {
            return true
        }
        if (one == null || two == null) {
            return false
        }
        // The length check comes first, so each route of one only has to be found somewhere in
        // two.
        if (one.length() != two.length()) {
            return false
        }

        for (i in 0 until one.length()) {
            val isJsonEquals = isElementIn(one.getJSONObject(i), two)
            if (!isJsonEquals) {
                return false
            }
        }

        return true
    }

    private fun arrayToJsonArray(array: Array<String>): JSONArray {
        val jsonArray = JSONArray()
        for (i in array.indices) {
            jsonArray.put(array[i])
        }
        return jsonArray
    }

    /**
     * Any LinkInfo whose fields match, with list order ignored, is equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is LinkInfo) {
            return false
        }

        return isEqualTo(other)
    }

    /**
     * Key names emitted by addToJson and getRouteJson. Renaming one changes the JSON output.
     */
    companion object {
        //route info
        const val ROUTE_INTERFACE = "interface"
        const val ROUTE_IP_PREFIX = "ipPrefix"
        const val ROUTE_GATEWAY = "gateway"
        const val IS_DEFAULT_ROUTE = "isDefault"
        // link info
        const val ROUTES = "routes"
        const val IP_ADDRESSES = "ipAddresses"
        const val DHCP_SERVER = "dhcpServer"
        const val DNS_SERVERS = "dnsServers"
        const val DOMAINS = "domains"
    }
}
