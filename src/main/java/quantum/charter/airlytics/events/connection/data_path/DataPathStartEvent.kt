/*
 * Models a data-path start event that is filled from a JSON string and written back out as
 * JSON-like text. The JSON-string constructor hands the text to deserialize. deserialize parses
 * it, passes the parsed object to the JSONObject overload, then reads session, location,
 * bandwidth, network-configuration and route fields. toString emits the base text followed by
 * these fields. On each successful parse every scalar field is reassigned, while the three lists
 * are replaced only when their arrays are present in the input.
 */
package quantum.charter.airlytics.events.connection.data_path

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getArrayOrNull
import quantum.charter.airlytics.utils.getBooleanOrNull
import quantum.charter.airlytics.utils.getDoubleOrNull
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.getObjectOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject
import quantum.charter.airlytics.utils.toJsonString

class DataPathStartEvent() : DefaultEvent() {

    /**
     * Property initializers run before this body, so every field here starts as null and is then
     * filled by deserialize; a string that does not parse leaves them all null.
     */
    constructor(json: String) : this() {
        deserialize(json)
    }

    var sessionId: String? = null
    var previousDataPathSessionID: String? = null
    var activeVpnDetected: Boolean? = null
    var networkType: String? = null
    var dataSessionId: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var horizontalAccuracy: Double? = null
    var altitude: Double? = null
    var verticalAccuracy: Double? = null
    var timeOfFix: Long? = null
    /**
     * Read from and written under the key "ossDuration" rather than the property name.
     */
    var outOfDataServiceDuration: Long? = null
    var screenState: String? = null
    var ipAddresses: List<String>? = null
    /**
     * This and upstreamBandwidth use the JSON keys "dBandwidth" and "uBandwidth".
     */
    var downstreamBandwidth: Int? = null
    var upstreamBandwidth: Int? = null
    var dnsServers: List<String>? = null
    var dhcpServer: String? = null
    var domains: String? = null
    var routes: List<DataPathRouteData>? = null
    var plmn: String? = null

    override fun deserialize(json: String) {
        // If the text does not parse, the method returns without touching any field, so a reused
        // instance keeps its earlier values.
        val jsonObject = json.toJSONObject() ?: return
        // Calls the JSONObject overload before any of this class's own fields are read.
        deserialize(jsonObject)
        sessionId = jsonObject.getStringOrNull("sessionId")
        previousDataPathSessionID = jsonObject.getStringOrNull("previousDataPathSessionID")
        networkType = jsonObject.getStringOrNull("networkType")
        dataSessionId = jsonObject.getStringOrNull("dataSessionId")
        activeVpnDetected = jsonObject.getBooleanOrNull("activeVpnDetected")
        altitude = jsonObject.getDoubleOrNull("altitude")
        horizontalAccuracy = jsonObject.getDoubleOrNull("horizontalAccuracy")
        verticalAccuracy = jsonObject.getDoubleOrNull("verticalAccuracy")
        latitude = jsonObject.getDoubleOrNull("latitude")
        longitude = jsonObject.getDoubleOrNull("longitude")
        timeOfFix = jsonObject.getLongOrNull("timeOfFix")
        outOfDataServiceDuration = jsonObject.getLongOrNull("ossDuration")
        screenState = jsonObject.getStringOrNull("screenState")
        // The list is rebuilt from scratch only when the array exists; a missing array keeps the
        // previous list. Entries for which getStringOrNull returns null are skipped, so an array
        // of three entries with one null yields a two-element list.
        jsonObject.getArrayOrNull("ipAddresses")?.let {
            ipAddresses = mutableListOf()
            for (i in 0 until it.length()) {
                val ip = it.getStringOrNull(i)
                if (ip != null) {
                    (ipAddresses as MutableList).add(ip)
                }
            }
        }
        downstreamBandwidth = jsonObject.getIntOrNull("dBandwidth")
        upstreamBandwidth = jsonObject.getIntOrNull("uBandwidth")
        // Follows the same rebuild-and-skip rule as ipAddresses.
        jsonObject.getArrayOrNull("dnsServers")?.let {
            dnsServers = mutableListOf()
            for (i in 0 until it.length()) {
                val dns = it.getStringOrNull(i)
                if (dns != null) {
                    (dnsServers as MutableList).add(dns)
                }
            }
        }
        dhcpServer = jsonObject.getStringOrNull("dhcpServer")
        domains = jsonObject.getStringOrNull("domains")
        // Each element that getObjectOrNull returns becomes a DataPathRouteData; elements for
        // which it returns null are left out of the list.
        jsonObject.getArrayOrNull("routes")?.let {
            routes = mutableListOf()
            for (i in 0 until it.length()) {
                val routeJsonObject = it.getObjectOrNull(i)
                if (routeJsonObject != null) {
                    val route = DataPathRouteData(routeJsonObject)
                    (routes as MutableList).add(route)
                }
            }
        }
        plmn = jsonObject.getStringOrNull("plmn")
    }

    /**
     * Only delegates to the base clone; whether a copy shares these lists depends on that
     * implementation.
     */
    override fun clone(): Any {
        return super.clone()
    }

    /**
     * String values go between quotes as they are, so a null string field appears as "null", while
     * numbers and bandwidths are unquoted. For example, with ipAddresses non-empty and dnsServers
     * empty, nothing after the ipAddresses entry is written.
     */
    override fun toString(): String {
        // Each list section is only written when all the lists before it are non-empty
        return "{${super.toString()}" +
                ",\"sessionId\" : \"$sessionId\"" +
                ",\"previousDataPathSessionID\" : \"$previousDataPathSessionID\"" +
                ",\"activeVpnDetected\" : \"$activeVpnDetected\"" +
                ",\"networkType\" : \"$networkType\"" +
                ",\"dataSessionId\" : \"$dataSessionId\"" +
                ",\"latitude\" : $latitude" +
                ",\"longitude\" : $longitude" +
                ",\"horizontalAccuracy\" : $horizontalAccuracy" +
                ",\"altitude\" : $altitude" +
                ",\"verticalAccuracy\" : $verticalAccuracy" +
                ",\"timeOfFix\" : $timeOfFix" +
                ",\"ossDuration\" : $outOfDataServiceDuration" +
                ",\"screenState\" : \"$screenState\"" +
                ",\"dBandwidth\" : $downstreamBandwidth" +
                ",\"uBandwidth\" : $upstreamBandwidth" +
                ",\"plmn\" : \"$plmn\"" + "," +
                if (!ipAddresses.isNullOrEmpty())
                    "\"ipAddresses\" : ${ipAddresses.toJsonString()}," +
                            if (!dnsServers.isNullOrEmpty())
                                "\"dnsServers\" : ${dnsServers.toJsonString()}" +
                                        ",\"dhcpServer\" : \"$dhcpServer\"" +
                                        ",\"domains\" : \"$domains\"" +
                                        "," +
                                        if (!routes.isNullOrEmpty())
                                            "\"routes\" : ${routes.toJsonString()}}"
                                        else
                                            ""
                            else
                                ""
                else ""
    }
}
