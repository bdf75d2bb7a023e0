/*
 * Carries one periodic data-usage sample to and from JSON: usage counters overall, for mobile and
 * for wifi, plus link readings and two clock values. deserialize parses the text and runs the
 * superclass overload. It then reads each key, checking the session id that the event's type calls
 * for. toString writes the members back after the superclass text.
 */
package quantum.charter.airlytics.events.connection

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.events.common.Event
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

/**
 * A wrapper object to log a PeriodicDataUsage event.
 */
class PeriodicDataUsageEvent() : DefaultEvent() {

    var wifiSessionId: String? = null
    var cellSessionId: String? = null
    var usageRx: Long? = null
    var usageTx: Long? = null
    var mobileUsageRx: Long? = null
    var mobileUsageTx: Long? = null
    var wifiUsageRx: Long? = null
    var wifiUsageTx: Long? = null
    var rssi: Int? = null
    var linkSpeed: Int? = null
    var elapsedRealtime: Long? = null
    var systemUpTime: Long? = null

    constructor(json: String) : this() {
        deserialize(json)
    }

    override fun deserialize(json: String) {
        val jsonObject = json.toJSONObject() ?: return
        // The getType() checks below run after this step, so they see whatever type the superclass
        // overload leaves.
        deserialize(jsonObject)
        this.wifiSessionId = jsonObject.getStringOrNull("wifiSessionId")
        // Only a PeriodicWifiDataUsage event needs a wifi session id; for other types a null id
        // passes silently. Even here a missing id is logged, not rejected.
        if (getType() == Event.PeriodicWifiDataUsage.typeName && this.wifiSessionId == null)
            Logger.e("Deserializing ${PeriodicDataUsageEvent::class.java.simpleName} event. wifiSessionId field is null")
        this.cellSessionId = jsonObject.getStringOrNull("cellSessionId")
        // Cell and CBRS usage events both need a cell session id; e.g. a PeriodicCBRSDataUsage
        // event without cellSessionId logs this error and keeps null.
        if ((getType() == Event.PeriodicCellDataUsage.typeName || getType() == Event.PeriodicCBRSDataUsage.typeName) && this.cellSessionId == null)
            Logger.e("Deserializing ${PeriodicDataUsageEvent::class.java.simpleName} event. cellSessionId field is null")
        this.usageRx = jsonObject.getLongOrNull("usageRx")
        this.usageTx = jsonObject.getLongOrNull("usageTx")
        this.mobileUsageRx = jsonObject.getLongOrNull("mobileUsageRx")
        this.mobileUsageTx = jsonObject.getLongOrNull("mobileUsageTx")
        this.wifiUsageRx = jsonObject.getLongOrNull("wifiUsageRx")
        this.wifiUsageTx = jsonObject.getLongOrNull("wifiUsageTx")
        this.rssi = jsonObject.getIntOrNull("rssi")
        this.linkSpeed = jsonObject.getIntOrNull("linkSpeed")
        this.elapsedRealtime = jsonObject.getLongOrNull("elapsedRealtime")
        this.systemUpTime = jsonObject.getLongOrNull("systemUpTime")
    }

    /**
     * Both session ids are written inside quotes whatever their value. The numeric fields are
     * written bare, so a null counter prints as null.
     */
    override fun toString(): String =
        "{" +
                super.toString() +
                ",\"wifiSessionId\" : \"$wifiSessionId\"" +
                ",\"cellSessionId\" : \"$cellSessionId\"" +
                ",\"usageRx\" : $usageRx" +
                ",\"usageTx\" : $usageTx" +
                ",\"mobileUsageRx\" : $mobileUsageRx" +
                ",\"mobileUsageTx\" : $mobileUsageTx" +
                ",\"wifiUsageRx\" : $wifiUsageRx" +
                ",\"wifiUsageTx\" : $wifiUsageTx" +
                ",\"rssi\" : $rssi" +
                ",\"linkSpeed\" : $linkSpeed" +
                ",\"elapsedRealtime\" : $elapsedRealtime" +
                ",\"systemUpTime\" : $systemUpTime" +
                "}"

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
