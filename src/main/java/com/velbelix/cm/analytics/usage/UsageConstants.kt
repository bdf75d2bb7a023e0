/*
 * Bit flags for network types, where MOBILE_WIFI_FLAG is fixed at initialization as 0x3.
 */
package com.velbelix.cm.analytics.usage

object UsageConstants {
    @JvmField
    var NONE = 0x0
    @JvmField
    var MOBILE_FLAG = 0x1
    @JvmField
    var WIFI_FLAG = 0x2

    var MOBILE_WIFI_FLAG = MOBILE_FLAG or WIFI_FLAG
}
