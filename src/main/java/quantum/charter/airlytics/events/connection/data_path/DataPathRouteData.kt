/*
 * Holds one route entry of a data-path event, filled from a JSONObject by deserialize and written
 * back by toString under the same keys, with routeInterface stored under the "interface" key.
 */
package quantum.charter.airlytics.events.connection.data_path

import org.json.JSONObject
import quantum.charter.airlytics.events.CoreSerializable
import quantum.charter.airlytics.utils.getBooleanOrNull
import quantum.charter.airlytics.utils.getStringOrNull

/*
    Data object for routes in DataPathChangedEvent
 */
class DataPathRouteData : CoreSerializable<DataPathRouteData> {
    var isDefault: Boolean? = null
    var gateway: String? = null
    var routeInterface: String? = null
    var ipPrefix: String? = null

    constructor()

    constructor(jsonObject: JSONObject) : this() {
        deserialize(jsonObject)
    }

    /**
     * Every field is assigned on each call, unlike the event's list fields, and the same instance
     * is returned.
     */
    override fun deserialize(jsonObject: JSONObject): DataPathRouteData {
        isDefault = jsonObject.getBooleanOrNull("isDefault")
        gateway = jsonObject.getStringOrNull("gateway")
        routeInterface = jsonObject.getStringOrNull("interface")
        ipPrefix = jsonObject.getStringOrNull("ipPrefix")
        return this
    }

    override fun toString(): String {
        return "{\"isDefault\" : $isDefault,\"gateway\" : \"$gateway\",\"interface\" : \"$routeInterface\",\"ipPrefix\" : \"$ipPrefix\"}"
    }
}
