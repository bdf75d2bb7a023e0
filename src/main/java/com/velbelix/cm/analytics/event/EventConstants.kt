/*
 * Holds the JSON keys and message strings shared by the event classes. The first four entries are
 * @JvmField var and can be reassigned at runtime. The const val entries are inlined at compile
 * time.
 */
package com.velbelix.cm.analytics.event

object EventConstants {
    // Generic Event Constants
    @JvmField
    var TYPE: String = "type"

    @JvmField
    var TIMESTAMP: String = "timestamp"

    @JvmField
    var INTERRUPTED_BY_APP_DEATH: String = "interruptedByAppDeath"

    @JvmField
    var USAGE_PROVIDER: String = "usageProvider"

    // Messages
    const val PARSING_ERROR: String = "Parsing error"

    const val TRAFFIC_STATS: String = "TrafficStats"
    const val TOTAL_USAGE_DECREASED: String = "Total Usage decreased"
    const val INTERNAL_EXCEPTION: String = "Internal exception"
    const val JSON_EXCEPTION: String = "JSON exception"
    const val PING_EXCEPTION: String = "Ping exception"

    const val DATA_USAGE: String = "Data usage"

    const val LATITUDE: String = "latitude"
    const val LONGITUDE: String = "longitude"
    const val ELAPSED_REAL_TIME: String = "elapsedRealtime"
    const val DEFAULT_LATITUDE_VALUE: Double = 0.0
    const val DEFAULT_LONGITUDE_VALUE: Double = 0.0

    /**
     * These keys match the literal "usageRx" and "usageTx" written by DataPathStopEvent.
     */
    const val USAGE_RX: String = "usageRx"
    const val USAGE_TX: String = "usageTx"
    /**
     * SIM type codes are 0 for default, 1 for primary and 2 for secondary. They are plain Ints, so
     * nothing rejects other values.
     */
    const val DEFAULT_SIM_TYPE: Int = 0
    const val PRIMARY_SIM_TYPE: Int = 1
    const val SECONDARY_SIM_TYPE: Int = 2
    const val FQDN: String = "fqdn"
    const val RAW_MOBILE_USAGE_RX: String = "rawMobileUsageRx"
    const val RAW_MOBILE_USAGE_TX: String = "rawMobileUsageTx"
    const val RAW_TOTAL_USAGE_RX: String = "rawTotalUsageRx"
    const val RAW_TOTAL_USAGE_TX: String = "rawTotalUsageTx"
    const val FRIENDLY_NAME: String = "friendlyName"
    const val SYSTEM_UP_TIME: String = "systemUpTime"
    /**
     * InitializationEvent writes SINGLE_SIM_MODE_FIELD, IS_DEVICE_ROOTED, SYSTEM_UP_TIME and
     * ELAPSED_REAL_TIME as keys.
     */
    const val SINGLE_SIM_MODE_FIELD: String = "singleSimMode"
    const val TETHER_TYPE: String = "tetherType"
    const val IS_DEVICE_ROOTED: String = "isDeviceRooted"
    const val TIME_ZONE: String = "timeZone"
    const val BATTERY_HEALTH: String = "batteryHealth"
    const val WIFI_USAGE_RX: String = "wifiUsageRx"
    const val WIFI_USAGE_TX: String = "wifiUsageTx"
    const val MOBILE_USAGE_RX: String = "mobileUsageRx"
    const val MOBILE_USAGE_TX: String = "mobileUsageTx"
    const val SSID: String = "ssid"
    const val BSSID: String = "bssid"
}
