/*
 * Copies an Android Location into public fields, and rebuilds a Location from a JSON object that
 * uses those same field names as keys. When the constructor gets null, every field keeps its
 * default of zero, or null for the provider. fromJsonObject is the reverse path and needs a
 * non-empty locationProvider to return anything.
 */
package com.velbelix.cm.analytics.model

import android.location.Location
import android.os.Build
import org.json.JSONObject

class LocationInfo(location: Location?) {
    @JvmField
    var latitude = 0.0
    @JvmField
    var longitude = 0.0
    @JvmField
    var altitude = 0.0
    @JvmField
    var horizontalAccuracy = 0f
    @JvmField
    var verticalAccuracy = 0f
    @JvmField
    var timeOfFix: Long = 0
    @JvmField
    var locationProvider: String? = null

    init {
        if (location != null) {
            latitude = location.latitude
            longitude = location.longitude
            altitude = location.altitude
            horizontalAccuracy = location.accuracy
            // Vertical accuracy is only read on API 26 and later, so on older devices it stays 0f.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                verticalAccuracy = location.verticalAccuracyMeters
            }
            timeOfFix = location.time
            locationProvider = location.provider
        }
    }

    override fun toString(): String {
        return "LocationInfo{" + "latitude=" + latitude +
                ", longitude=" + longitude +
                ", altitude=" + altitude +
                ", horizontalAccuracy=" + horizontalAccuracy +
                ", verticalAccuracy=" + verticalAccuracy +
                ", timeOfFix=" + timeOfFix +
                ", locationProvider='" + locationProvider + '\'' +
                '}'
    }

    companion object {

        const val PROVIDER_FUSED = "fused"

        @JvmStatic
        fun fromJsonObject(jsonObject: JSONObject): Location? {
            val provider = jsonObject.optString("locationProvider")
            // optString returns an empty string for a missing key, so JSON without a provider
            // gives null instead of a Location.
            if ("" == provider) {
                return null
            }
            val location = Location(provider)
            location.latitude = jsonObject.optDouble("latitude", 0.0)
            location.longitude = jsonObject.optDouble("longitude", 0.0)
            location.altitude = jsonObject.optDouble("altitude", 0.0)
            location.time = jsonObject.optLong("timeOfFix", 0L)
            // JSONObject has no float getter, so accuracy is read as a double and narrowed; a
            // missing value becomes 0.
            location.accuracy = jsonObject.optDouble("horizontalAccuracy", 0.0).toFloat()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                location.verticalAccuracyMeters = jsonObject.optDouble("verticalAccuracy", 0.0).toFloat()
            }
            return location
        }
    }
}
