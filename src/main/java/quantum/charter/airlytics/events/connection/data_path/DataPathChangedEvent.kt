/*
 * Models a data-path change event that is read from a JSON string and written back out as
 * JSON-formatted text. The string constructor calls deserialize. deserialize passes the parsed
 * object to the JSONObject overload, then reads the scalar keys and rebuilds the four array
 * fields. Each element of the routes array becomes a DataPathRouteData. toString wraps the base
 * class text, appends this event's fields under the same keys deserialize reads, and emits list
 * fields only when they hold items.
 */
package quantum.charter.airlytics.events.connection.data_path

import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getArrayOrNull
import quantum.charter.airlytics.utils.getBooleanOrNull
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getObjectOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject
import quantum.charter.airlytics.utils.toJsonString
import quantum.charter.airlytics.utils.removeTrailingCommaForJson

class DataPathChangedEvent : DefaultEvent {

    var sessionId: String? = null
    var networkType: String? = null
    var capabilities: List<String>? = null
    var ipAddresses: List<String>? = null
    var blocked: Boolean? = null
    var dataStallMethod: String? = null
    var collectionPeriod: Int? = null
    var packetFailRate: Int? = null
    var consecutiveTimeouts: Int? = null
    var downstreamBandwidth: Int? = null
    var upstreamBandwidth: Int? = null
    var plmn: String? = null

    var dnsServers: List<String>? = null
    var dhcpServer: String? = null
    var domains: String? = null
    var routes: List<DataPathRouteData>? = null

    constructor()

    constructor(json: String) : this() {
        deserialize(json)
    }

    override fun deserialize(json: String) {
        // When toJSONObject yields null, the method returns before any field is assigned, so
        // values from an earlier call stay in place.
        val jsonObject = json.toJSONObject() ?: return
        deserialize(jsonObject)

        sessionId = jsonObject.getStringOrNull("sessionId")
        networkType = jsonObject.getStringOrNull("networkType")

        // A list is replaced only when the key holds an array, and a missing key leaves the
        // previous list untouched. An empty array gives an empty list. Elements for which
        // getStringOrNull gives null are dropped, so the list can be shorter than the array.
        jsonObject.getArrayOrNull("capabilities")?.let { jsonArray ->
            capabilities = ArrayList<String>()
            for (i in 0 until jsonArray.length()) {
                // The cast is needed because the field is declared as a read-only List, although
                // it was just assigned an ArrayList.
                jsonArray.getStringOrNull(i)?.let { (capabilities as ArrayList<String>).add(it) }
            }
        }
        jsonObject.getArrayOrNull("ipAddresses")?.let { jsonArray ->
            ipAddresses = ArrayList<String>()
            for (i in 0 until jsonArray.length()) {
                jsonArray.getStringOrNull(i)?.let { (ipAddresses as ArrayList<String>).add(it) }
            }
        }
        blocked = jsonObject.getBooleanOrNull("blocked")
        dataStallMethod = jsonObject.getStringOrNull("dataStallMethod")
        collectionPeriod = jsonObject.getIntOrNull("collectionPeriod")
        packetFailRate = jsonObject.getIntOrNull("packetFailRate")
        consecutiveTimeouts = jsonObject.getIntOrNull("consecutiveTimeouts")
        // The short JSON keys dBandwidth and uBandwidth map to downstreamBandwidth and
        // upstreamBandwidth, and toString writes them back under the short keys.
        downstreamBandwidth = jsonObject.getIntOrNull("dBandwidth")
        upstreamBandwidth = jsonObject.getIntOrNull("uBandwidth")
        jsonObject.getArrayOrNull("dnsServers")?.let { jsonArray ->
            dnsServers = ArrayList<String>()
            for (i in 0 until jsonArray.length()) {
                jsonArray.getStringOrNull(i)?.let { (dnsServers as ArrayList<String>).add(it) }
            }
        }
        dhcpServer = jsonObject.getStringOrNull("dhcpServer")
        domains = jsonObject.getStringOrNull("domains")
        // Only elements that getObjectOrNull returns as objects become DataPathRouteData entries.
        // Any other element is skipped.
        jsonObject.getArrayOrNull("routes")?.let { jsonArray ->
            routes = ArrayList<DataPathRouteData>()
            for (i in 0 until jsonArray.length()) {
                jsonArray.getObjectOrNull(i)?.let { jsonObjectRoute ->
                    (routes as ArrayList<DataPathRouteData>).add(DataPathRouteData(jsonObjectRoute))
                }
            }
        }
        plmn = jsonObject.getStringOrNull("plmn")
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("{")
        // The base class text is inserted as-is right after the opening brace and joined to this
        // event's fields with a comma.
        builder.append(super.toString()).append(",")

        builder.append("\"sessionId\" : \"" + sessionId + "\",")
        builder.append("\"networkType\" : \"" + networkType + "\",")
        // Booleans and numbers are written unquoted, so a null value prints as the bare word null.
        builder.append("\"blocked\" : " + blocked + ",")
        builder.append("\"dataStallMethod\" : \"" + dataStallMethod + "\",")
        builder.append("\"collectionPeriod\" : " + collectionPeriod + ",")
        builder.append("\"packetFailRate\" : " + packetFailRate + ",")
        builder.append("\"consecutiveTimeouts\" : " + consecutiveTimeouts + ",")
        builder.append("\"dBandwidth\" : " + downstreamBandwidth + ",")
        builder.append("\"uBandwidth\" : " + upstreamBandwidth + ",")
        builder.append("\"plmn\" : \"" + plmn + "\",")
        // An empty list read from an empty array is left out here, so the output can differ from
        // the input.
        if (!ipAddresses.isNullOrEmpty()) {
            builder.append("\"ipAddresses\" : ").append(ipAddresses.toJsonString()).append(",")
        }
        if (!capabilities.isNullOrEmpty()) {
            builder.append("\"capabilities\" : ").append(capabilities.toJsonString()).append(",")
        }
        if (!dnsServers.isNullOrEmpty()) {
            builder.append("\"dnsServers\" : ").append(dnsServers.toJsonString()).append(",")
        }
        builder.append("\"dhcpServer\" : \"" + dhcpServer + "\",")
        builder.append("\"domains\" : \"" + domains + "\",")
        // routes is written last with no comma after it. When routes is absent, the text before
        // the closing brace ends with the comma after domains, and the whole string is then passed
        // through removeTrailingCommaForJson.
        if (!routes.isNullOrEmpty()) {
            builder.append("\"routes\" : ").append(routes.toJsonString())
        }

        builder.append("}")
        return builder.toString().removeTrailingCommaForJson()
    }

    /**
     * This only delegates to the base clone. No list or route is copied in this class.
     */
    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }
}
