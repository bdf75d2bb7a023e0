package quantum.charter.airlytics.utils

import java.io.Serializable
import java.util.Locale

/**
 * Range checks and the fixed precision that location values are reported with.
 */
class LocationUtils : Serializable {

    fun isLatitudeValid(latitude: Double): Boolean = latitude in -90.0..90.0

    fun isLongitudeValid(longitude: Double): Boolean = longitude in -180.0..180.0

    /** Metres above sea level, from below the deepest land depression to above airliner height. */
    fun isAltitudeValid(altitude: Double): Boolean = altitude in -500.0..20_000.0

    /** Six decimals, about 0.1 m, written with a dot whatever the device locale. */
    fun getLocationAttributeAsString(value: Double): String = String.format(Locale.US, "%.6f", value)

    fun getLocationAttributeAsFloat(value: String?): Float? = value?.toFloatOrNull()
}
