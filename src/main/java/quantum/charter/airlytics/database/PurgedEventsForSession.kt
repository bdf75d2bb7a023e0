/*
 * Records how many events of each kind were purged in one session and renders those counts as a
 * JSON-shaped string. setPurgedEventsData takes PurgedEventEntity rows and uses reflection,
 * through findFieldByName, to write each row's count into the nullable Int property whose name
 * equals the row's purgedEventName. Rows whose name matches no property are skipped. toString then
 * emits sessionId plus only the properties that are non-null, so counts show up only after
 * setPurgedEventsData has filled them in.
 */
package quantum.charter.airlytics.database

import java.io.Serializable
import java.lang.reflect.Field

import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.utils.removeTrailingCommaForJson

/**
 * Every count property starts as null, and null means the event kind is left out of toString.
 * Property names act as lookup keys: they must equal the event names exactly, including case,
 * because the reflective match compares against the backing field name, which for these plain vars
 * is the property name.
 */
class PurgedEventsForSession(val sessionId: String) : Serializable {
    var Initialization: Int? = null
    var CollectingStart: Int? = null
    var CollectingStop: Int? = null
    var LocationUpdate: Int? = null
    var MobilityStart: Int? = null
    var MobilityStop: Int? = null
    var AirplaneModeOn: Int? = null
    var AirplaneModeOff: Int? = null
    var DataPathStart: Int? = null
    var DataPathStop: Int? = null
    var DataPathChanged: Int? = null
    var TetherStart: Int? = null
    var TetherStop: Int? = null
    var TetherChanged: Int? = null
    var CellularOn: Int? = null
    var CellularOff: Int? = null
    var CellSessionStart: Int? = null
    var CellSessionStop: Int? = null
    var PeriodicCellDataUsage: Int? = null
    var CellSignalChanged: Int? = null
    var LowCellSignal: Int? = null
    var CellularUnavailable: Int? = null
    var CellNeighbors: Int? = null
    var ChangeConfiguration: Int? = null
    var Error: Int? = null
    var CMWiFiOn: Int? = null
    var CMWiFiOff: Int? = null
    var CMPermissionList: Int? = null
    var CMState: Int? = null
    var CMToggleOn: Int? = null
    var CMToggleOff: Int? = null
    var DozeIn: Int? = null
    var DozeOut: Int? = null
    var WifiOn: Int? = null
    var WifiOff: Int? = null
    var WifiBSSIDSessionStart: Int? = null
    var WifiBSSIDSessionStop: Int? = null
    var WifiSSIDSessionStart: Int? = null
    var WifiSSIDSessionStop: Int? = null
    var PeriodicWifiDataUsage: Int? = null
    var LinkSpeed: Int? = null
    var Latency: Int? = null
    var ScanResult: Int? = null
    var SatelliteCount: Int? = null
    var RSSIInfo: Int? = null
    var WifiThroughput: Int? = null
    var WiFiConnectFailure: Int? = null
    var WifiSuggestAuthFailure: Int? = null
    var WifiDisconnect: Int? = null
    var Reboot: Int? = null
    var CellTransition: Int? = null
    var DSDSCellSignalStrength: Int? = null
    var DSDSLatency: Int? = null
    var DSDSThroughput: Int? = null
    var DSDSCBRSSessionStart: Int? = null
    var DSDSCBRSSessionStop: Int? = null
    var PeriodicCBRSDataUsage: Int? = null
    var SubscriptionInfo: Int? = null
    var TimeZoneChanged: Int? = null
    var PurgedEvents: Int? = null
    var PermissionChanged: Int? = null
    var HostLatency: Int? = null
    var FailedToSend: Int? = null
    var ApLatency: Int? = null


    /**
     * Scans every field declared on this class in declaration order and returns the first whose
     * name equals the given name, or null. The scan starts over on each call, so filling n rows
     * costs n full scans. Fields before the match are made accessible as a side effect.
     */
    private fun findFieldByName(name: String): Field? {
        val fields = PurgedEventsForSession::class.java.declaredFields
        // With no declared fields the loop is skipped and null is returned.
        if (fields != null && fields.isNotEmpty()) {
            for (field in fields) {
                // The backing fields of Kotlin var properties are private in bytecode, so
                // Field.set would throw IllegalAccessException without this.
                if (!field.isAccessible) {
                    field.isAccessible = true
                }
                if (field.name == name) {
                    return field
                }
            }
        }
        return null
    }

    /**
     * Sets each purged event count on the property whose name matches the event name.
     */
    fun setPurgedEventsData(purgedEvents: List<PurgedEventEntity>) {
        // Rows are applied in list order, so a later row with the same name overwrites an earlier
        // count. An empty list leaves every property as it was.
        for (purgedEvent in purgedEvents) {
            // The try is inside the loop, so a failure on one row is logged and the remaining rows
            // are still applied.
            try {
                // A row named "WifiOn" with count 3 resolves to the WifiOn field here and WifiOn
                // becomes 3.
                val field = findFieldByName(purgedEvent.purgedEventName)
                // When no field matches, the safe call makes this a no-op, so unknown event names
                // are dropped silently and are not logged. If the count's runtime type cannot be
                // stored in the matched field, set throws and the catch below reports it.
                field?.set(this, purgedEvent.purgedEventCount)
            } catch (e: Exception) {
                // The event name is included in the message so the failing row can be identified
                // from the log.
                Logger.e(e, "Could not set purged events count to ${purgedEvent.purgedEventName} field")
            }
        }
    }

    /**
     * Builds one "name" : value pair per non-null property, always in this fixed order, after a
     * leading sessionId entry. sessionId is inserted between quotes as it is. A new count property
     * appears in the output only if it is also added to this chain. For example, with sessionId
     * "s1" and only WifiOn = 3, the builder holds {"sessionId" : "s1","WifiOn" : 3,} before the
     * final step.
     */
    override fun toString() : String {
        // The sessionId entry ends with a comma even when every count is null, which gives
        // {"sessionId" : "s1",} in that case.
        val oString = StringBuilder().append("{\"sessionId\" : \"").append(sessionId).append("\",")
            .append(if (Initialization == null) "" else "\"Initialization\" : $Initialization,")
            .append(if (CollectingStart == null) "" else "\"CollectingStart\" : $CollectingStart,")
            .append(if (CollectingStop == null) "" else "\"CollectingStop\" : $CollectingStop,")
            .append(if (LocationUpdate == null) "" else "\"LocationUpdate\" : $LocationUpdate,")
            .append(if (MobilityStart == null) "" else "\"MobilityStart\" : $MobilityStart,")
            .append(if (MobilityStop == null) "" else "\"MobilityStop\" : $MobilityStop,")
            .append(if (AirplaneModeOn == null) "" else "\"AirplaneModeOn\" : $AirplaneModeOn,")
            .append(if (AirplaneModeOff == null) "" else "\"AirplaneModeOff\" : $AirplaneModeOff,")
            .append(if (DataPathStart == null) "" else "\"DataPathStart\" : $DataPathStart,")
            .append(if (DataPathStop == null) "" else "\"DataPathStop\" : $DataPathStop,")
            .append(if (DataPathChanged == null) "" else "\"DataPathChanged\" : $DataPathChanged,")
            .append(if (TetherStart == null) "" else "\"TetherStart\" : $TetherStart,")
            .append(if (TetherStop == null) "" else "\"TetherStop\" : $TetherStop,")
            .append(if (TetherChanged == null) "" else "\"TetherChanged\" : $TetherChanged,")
            .append(if (CellularOn == null) "" else "\"CellularOn\" : $CellularOn,")
            .append(if (CellularOff == null) "" else "\"CellularOff\" : $CellularOff,")
            .append(if (CellSessionStart == null) "" else "\"CellSessionStart\" : $CellSessionStart,")
            .append(if (CellSessionStop == null) "" else "\"CellSessionStop\" : $CellSessionStop,")
            .append(if (PeriodicCellDataUsage == null) "" else "\"PeriodicCellDataUsage\" : $PeriodicCellDataUsage,")
            .append(if (CellSignalChanged == null) "" else "\"CellSignalChanged\" : $CellSignalChanged,")
            .append(if (LowCellSignal == null) "" else "\"LowCellSignal\" : $LowCellSignal,")
            .append(if (CellularUnavailable == null) "" else "\"CellularUnavailable\" : $CellularUnavailable,")
            .append(if (CellNeighbors == null) "" else "\"CellNeighbors\" : $CellNeighbors,")
            .append(if (ChangeConfiguration == null) "" else "\"ChangeConfiguration\" : $ChangeConfiguration,")
            .append(if (Error == null) "" else "\"Error\" : $Error,")
            .append(if (CMWiFiOn == null) "" else "\"CMWiFiOn\" : $CMWiFiOn,")
            .append(if (CMWiFiOff == null) "" else "\"CMWiFiOff\" : $CMWiFiOff,")
            .append(if (CMPermissionList == null) "" else "\"CMPermissionList\" : $CMPermissionList,")
            .append(if (CMState == null) "" else "\"CMState\" : $CMState,")
            .append(if (CMToggleOn == null) "" else "\"CMToggleOn\" : $CMToggleOn,")
            .append(if (CMToggleOff == null) "" else "\"CMToggleOff\" : $CMToggleOff,")
            .append(if (DozeIn == null) "" else "\"DozeIn\" : $DozeIn,")
            .append(if (DozeOut == null) "" else "\"DozeOut\" : $DozeOut,")
            .append(if (WifiOn == null) "" else "\"WifiOn\" : $WifiOn,")
            .append(if (WifiOff == null) "" else "\"WifiOff\" : $WifiOff,")
            .append(if (WifiBSSIDSessionStart == null) "" else "\"WifiBSSIDSessionStart\" : $WifiBSSIDSessionStart,")
            .append(if (WifiBSSIDSessionStop == null) "" else "\"WifiBSSIDSessionStop\" : $WifiBSSIDSessionStop,")
            .append(if (WifiSSIDSessionStart == null) "" else "\"WifiSSIDSessionStart\" : $WifiSSIDSessionStart,")
            .append(if (WifiSSIDSessionStop == null) "" else "\"WifiSSIDSessionStop\" : $WifiSSIDSessionStop,")
            .append(if (PeriodicWifiDataUsage == null) "" else "\"PeriodicWifiDataUsage\" : $PeriodicWifiDataUsage,")
            .append(if (LinkSpeed == null) "" else "\"LinkSpeed\" : $LinkSpeed,")
            .append(if (Latency == null) "" else "\"Latency\" : $Latency,")
            .append(if (ScanResult == null) "" else "\"ScanResult\" : $ScanResult,")
            .append(if (SatelliteCount == null) "" else "\"SatelliteCount\" : $SatelliteCount,")
            .append(if (RSSIInfo == null) "" else "\"RSSIInfo\" : $RSSIInfo,")
            .append(if (WifiThroughput == null) "" else "\"WifiThroughput\" : $WifiThroughput,")
            .append(if (WiFiConnectFailure == null) "" else "\"WiFiConnectFailure\" : $WiFiConnectFailure,")
            .append(if (WifiSuggestAuthFailure == null) "" else "\"WifiSuggestAuthFailure\" : $WifiSuggestAuthFailure,")
            .append(if (WifiDisconnect == null) "" else "\"WifiDisconnect\" : $WifiDisconnect,")
            .append(if (Reboot == null) "" else "\"Reboot\" : $Reboot,")
            .append(if (CellTransition == null) "" else "\"CellTransition\" : $CellTransition,")
            .append(if (DSDSCellSignalStrength == null) "" else "\"DSDSCellSignalStrength\" : $DSDSCellSignalStrength,")
            .append(if (DSDSLatency == null) "" else "\"DSDSLatency\" : $DSDSLatency,")
            .append(if (DSDSThroughput == null) "" else "\"DSDSThroughput\" : $DSDSThroughput,")
            .append(if (DSDSCBRSSessionStart == null) "" else "\"DSDSCBRSSessionStart\" : $DSDSCBRSSessionStart,")
            .append(if (DSDSCBRSSessionStop == null) "" else "\"DSDSCBRSSessionStop\" : $DSDSCBRSSessionStop,")
            .append(if (PeriodicCBRSDataUsage == null) "" else "\"PeriodicCBRSDataUsage\" : $PeriodicCBRSDataUsage,")
            .append(if (SubscriptionInfo == null) "" else "\"SubscriptionInfo\" : $SubscriptionInfo,")
            .append(if (TimeZoneChanged == null) "" else "\"TimeZoneChanged\" : $TimeZoneChanged,")
            .append(if (PurgedEvents == null) "" else "\"PurgedEvents\" : $PurgedEvents,")
            .append(if (PermissionChanged == null) "" else "\"PermissionChanged\" : $PermissionChanged,")
            .append(if (HostLatency == null) "" else "\"HostLatency\" : $HostLatency,")
            .append(if (FailedToSend == null) "" else "\"FailedToSend\" : $FailedToSend,")
            .append(if (ApLatency == null) "" else "\"ApLatency\" : $ApLatency")
            .append('}')
        // Every entry except ApLatency ends with a comma. So whenever ApLatency is null, the built
        // text ends in ",}" when it reaches removeTrailingCommaForJson; when ApLatency is set, it
        // ends in a value followed by "}".
        return oString.toString().removeTrailingCommaForJson()
    }
}
