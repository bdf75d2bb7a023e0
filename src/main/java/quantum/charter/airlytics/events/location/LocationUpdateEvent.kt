/*
 * Carries one location sample on top of the fields DefaultEvent holds: coordinates, accuracies,
 * fix time, provider, satellite count, GPS flags, and cell and Wi-Fi session ids. Text comes in
 * through deserialize, which lets the base class read its part first and then fills each property
 * from the key of the same name. It goes out through toString, which wraps the base text and these
 * properties in one braced string.
 */
package quantum.charter.airlytics.events.location

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getBooleanOrNull
import quantum.charter.airlytics.utils.getDoubleOrNull
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

class LocationUpdateEvent : DefaultEvent {
    /**
     * Every property starts null and stays null until deserialize or a caller sets it.
     */
    var locationUpdateId: String? = null
    var satelliteCount: Int? = null
    var gpsPresent: Boolean? = null
    var gpsUsable: Boolean? = null
    var cellSessionId: String? = null
    var wifiSessionId: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var altitude: Double? = null
    var horizontalAccuracy: Double? = null
    var verticalAccuracy: Double? = null
    var timeOfFix: Long? = null
    var locationProvider: String? = null

    constructor() : super()

    /**
     * If the string does not parse, deserialize returns early and the event keeps its default
     * values instead of failing.
     */
    constructor(json: String) : this() {
        deserialize(json)
    }

    override fun clone(): Any {
        return super.clone()
    }

    override fun deserialize(json: String) {
        // On a parse failure neither the base fields nor these properties are touched, so values
        // set earlier survive.
        val jsonObject = json.toJSONObject() ?: return
        super.deserialize(jsonObject)

        locationUpdateId = jsonObject.getStringOrNull("locationUpdateId")
        satelliteCount = jsonObject.getIntOrNull("satelliteCount")
        gpsPresent = jsonObject.getBooleanOrNull("gpsPresent")
        gpsUsable = jsonObject.getBooleanOrNull("gpsUsable")
        cellSessionId = jsonObject.getStringOrNull("cellSessionId")
        wifiSessionId = jsonObject.getStringOrNull("wifiSessionId")
        latitude = jsonObject.getDoubleOrNull("latitude")
        longitude = jsonObject.getDoubleOrNull("longitude")
        horizontalAccuracy = jsonObject.getDoubleOrNull("horizontalAccuracy")
        altitude = jsonObject.getDoubleOrNull("altitude")
        verticalAccuracy = jsonObject.getDoubleOrNull("verticalAccuracy")
        timeOfFix = jsonObject.getLongOrNull("timeOfFix")
        locationProvider = jsonObject.getStringOrNull("locationProvider")
    }

    override fun toString(): String {
        // Every value is wrapped in quotes whatever its type, so a latitude of 40.5 is written as
        // "40.5" and an unset one as the quoted text "null". The base text sits right after the
        // opening brace, followed by a comma.
        val json = "{${super.toString()}," +
                "\"locationUpdateId\" : \"${locationUpdateId}\"," +
                "\"satelliteCount\" : \"${satelliteCount}\"," +
                "\"gpsPresent\" : \"${gpsPresent}\"," +
                "\"gpsUsable\" : \"${gpsUsable}\"," +
                "\"cellSessionId\" : \"${cellSessionId}\"," +
                "\"wifiSessionId\" : \"${wifiSessionId}\"," +
                "\"latitude\" : \"${latitude}\"," +
                "\"longitude\" : \"${longitude}\"," +
                "\"altitude\" : \"${altitude}\"," +
                "\"horizontalAccuracy\" : \"${horizontalAccuracy}\"," +
                "\"verticalAccuracy\" : \"${verticalAccuracy}\"," +
                "\"timeOfFix\" : \"${timeOfFix}\"," +
                "\"locationProvider\" : \"${locationProvider}\"" +
                "}"

        return json
    }
}
