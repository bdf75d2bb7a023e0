/*
 * Parses a connection event with seven string fields (device id, two MAC values, SSID, IPv4 and
 * IPv6 addresses, endpoint) from one JSON object, after the DefaultEvent JSONObject overload reads
 * the same object. toString writes each field back, quoted, under the JSON key it was read from.
 */
package quantum.charter.airlytics.events.cm

import org.json.JSONObject

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

class CMScpConnectionEvent : DefaultEvent {
    var cmDeviceId: String? = null
    var cmMacAsr: String? = null
    var cmRouterMac: String? = null
    var cmSsid: String? = null
    var cmIPv4Address: String? = null
    var cmIPv6Address: String? = null
    var cmEndpoint: String? = null

    constructor()

    constructor(json: String) {
        deserialize(json)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun deserialize(json: String) {
        val obj: JSONObject = json.toJSONObject() ?: return
        deserialize(obj)
        // The JSON keys differ from the property names: the cm prefix is dropped and ipv4address
        // and ipv6address are all lower case. Renaming a key therefore means changing both here
        // and toString.
        cmEndpoint = obj.getStringOrNull("endpoint")
        cmSsid = obj.getStringOrNull("ssid")
        cmIPv4Address = obj.getStringOrNull("ipv4address")
        cmIPv6Address = obj.getStringOrNull("ipv6address")
        cmMacAsr = obj.getStringOrNull("macAsr")
        cmRouterMac = obj.getStringOrNull("routerMac")
        cmDeviceId = obj.getStringOrNull("deviceId")
    }

    override fun toString(): String {
        // A null property prints as the quoted string "null" rather than a JSON null.
        return "{${super.toString()}" +
                ",\"endpoint\" : \"$cmEndpoint\"" +
                ",\"ssid\" : \"$cmSsid\"" +
                ",\"ipv4address\" : \"$cmIPv4Address\"" +
                ",\"ipv6address\" : \"$cmIPv6Address\"" +
                ",\"macAsr\" : \"$cmMacAsr\"" +
                ",\"routerMac\" : \"$cmRouterMac\"" +
                ",\"deviceId\" : \"$cmDeviceId\"" +
                "}"
    }
}
