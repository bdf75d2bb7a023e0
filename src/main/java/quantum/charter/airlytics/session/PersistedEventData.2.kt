package quantum.charter.airlytics.session

import android.content.Context
import android.content.pm.PackageManager
import java.io.Serializable
import org.json.JSONArray
import quantum.charter.airlytics.configuration.ConfigurationData
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.events.battery.BatteryInfoEvent
import quantum.charter.airlytics.events.cm.CMMetadata
import quantum.charter.airlytics.events.cm.CMMetadataChangeEvent
import quantum.charter.airlytics.events.cm.CMPermissionListEvent
import quantum.charter.airlytics.events.cm.CMScpConnectionEvent
import quantum.charter.airlytics.events.cm.CMStateEvent
import quantum.charter.airlytics.events.cm.CMWifiEvent
import quantum.charter.airlytics.events.common.Event
import quantum.charter.airlytics.events.connection.ApLatencyEvent
import quantum.charter.airlytics.events.connection.LatencyEvent
import quantum.charter.airlytics.events.connection.PeriodicDataUsageEvent
import quantum.charter.airlytics.events.connection.cellular.CellSessionStartEvent
import quantum.charter.airlytics.events.connection.cellular.neighbor.CellNeighborData
import quantum.charter.airlytics.events.connection.cellular.neighbor.CellNeighborEvent
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.logging.called
import quantum.charter.airlytics.utils.toJSONObject

// This file holds part 2 of 10 of the class PersistedEventData. This part holds the
// per-event cleanup routines, the helpers that copy event data onto the persisted
// fields, and the list and location helpers they use.
// Members used here and declared in other parts:
//   private var cellSessionStartTime: Long?
//   private var cellTimeOfFix: Long?
//   private var cellUsageProvider: String?
//   private var ci: Int?
//   private var cqi: Int?
//   private var csiRsrp: Int?
//   private var csiRsrq: Int?
//   private var csiSinr: Int?
//   private var earfcn: Int?
//   private var locationTimeOfFix: Long?
//   private var mcc: String?
//   private var mnc: String?
//   private var nci: Long?
//   private var nrType: String?
//   private var nrarfcn: Int?
//   private var pci: Int?
//   private var regularCellSessionId: String?
//   private var roaming: Boolean?
//   private var rsrp: Int?
//   private var rsrq: Int?
//   private var rssnr: Int?
//   private var simType: Int?
//   private var ssRsrp: Int?
//   private var ssRsrq: Int?
//   private var ssSinr: Int?
//   private var tac: Int?
//   private var timingAdvance: Int?
//   private fun cleanCMMetadata()
//   private fun cleanCMPermissionListData()
//   private fun cleanCMScpConnectionData()
//   private fun cleanCMStateData()
//   private fun cleanCMWifiOffData()
//   private fun cleanCMWifiOnData()
//   private fun cleanCellSessionData(isCBRS: Boolean)
//   private fun cleanConfigurationData()
//   private fun cleanDataPathSessionData()
//   private fun cleanErrorData()
//   private fun cleanHostLatencyData()
//   private fun cleanInitializationData()
//   private fun cleanMobilitySessionData()
//   private fun cleanPurgedEventsData()
//   private fun cleanRebootData()
//   private fun cleanTetheringData()
//   private fun setDetailedUsageData(mobileUsageRx: Long?, mobileUsageTx: Long?, wifiUsageRx: Long?, wifiUsageTx: Long?)
//   private fun updateLocationData(eventType: String, timestamp: Long, latitude: Double?, longitude: Double?, horizontalAccuracy: Double?, altitude: Double?, verticalAccuracy: Double?)
//   private fun cleanPeriodicDataUsageEventData(event: PeriodicDataUsageEvent)
class PersistedEventData : Serializable {

    private val undefined: String

    private var wifiSessionStartTime: Long? = null
    private var wifiBssidSessionStartTime: Long? = null
    private var wifiSsidSessionStartTime: Long? = null
    private var cbrsCellSessionStartTime: Long? = null

    private var cellSessionId: String? = null
    private var wifiSsidSessionId: String? = null
    private var wifiBssidSessionId: String? = null
    private var cbrsCellSessionId: String? = null

    private var cellNetworkType: String? = null
    private var cellNetworkStandard: String? = null

    // Optional Cell stats
    var neighbors: MutableList<CellNeighborData>? = null

    private var bandWidth: Int? = null
    private var locationProvider: String? = null
    private var carrierId: Int? = null
    private var elapsedRealtime: Long? = null

    private var ssid: String? = null
    private var bssid: String? = null
    private var security: String? = null
    private var frequency: Int? = null
    private var ipAddress: String? = null
    private var wifiGateways: List<String>? = null
    private var wifiTimeOfFix: Long? = null

    // value the wifi session durations are reset to
    private var zeroLong: Long = 0L

    private var wifiSessionDuration: Long = 0
    var configurationData: ConfigurationData

    private var locationLastUpdateTimestamp: Long? = null
    private var systemUpTime: Long? = null

    private var wifiUsageTx: Long? = null
    private var wifiUsageRx: Long? = null

    // wifi captivePortal
    private var wifiCaptivePortal: Boolean? = null

    private var cellLatencyCount: Int? = null
    private var cellLatencyTimeouts: Int? = null
    private var cellLatencyMinLatency: Int? = null
    private var cellLatencyMaxLatency: Int? = null
    private var cellLatencyAvgLatency: Int? = null
    private var cellLatencySamplesLatency: Int? = null

    private var cellLatencyMinJitter: Int? = null
    private var cellLatencyMaxJitter: Int? = null
    private var cellLatencyAvgJitter: Int? = null
    private var cellLatencySamplesJitter: Int? = null

    // ApCount information
    private var apCount: Int? = null
    private var apTimeouts: Int? = null

    private var apMinLatency: Int? = null
    private var apMaxLatency: Int? = null
    private var apAvgLatency: Int? = null
    private var apSamplesLatency: Int? = null

    private var apMinJitter: Int? = null
    private var apMaxJitter: Int? = null
    private var apAvgJitter: Int? = null
    private var apSamplesJitter: Int? = null

    // wifi link speed
    private var wifiLinkSpeed: Int? = null
    private var avgLinkSpeed: Int? = null
    private var minLinkSpeed: Int? = null
    private var maxLinkSpeed: Int? = null
    private var lastLinkSpeed: Int? = null

    // wifi rssi
    private var maxRssi: Int? = null
    private var minRssi: Int? = null
    private var avgRssi: Int? = null
    private var initialRssi: Int? = null
    private var lastRssi: Int? = null
    private var wifiRssi: Int? = null

    // wifi Domain information
    private var wifiFqdn: String? = null
    private var wifiFriendlyName: String? = null

    // wifi bssid session information
    private var wifiBssidSessionDuration: Long = 0

    // wifi ssid session information
    private var wifiSsidSessionDuration: Long = 0

    // wifi usage details
    private var wifiUsageProvider: String? = null

    private var wifiStandard: String? = null
    private var wifiThroughputBps: Long? = null
    private var wifiThroughputElapsed: Long? = null
    private var wifiThroughputUsage: Long? = null
    private var wifiThroughputSize: Long? = null

    private var wifiFailureSsid: String? = null
    private var wifiConnectionFailureReason: String? = null
    private var wifiInterruptedByAppDeath: Boolean? = null
    private var wifiMillisToAccessInternet: Long? = null

    // connection manager data
    private var cmWifiOnReason: String? = null
    private var cmWifiOffReason: String? = null
    private var cmEndpoint: String? = null
    private var cmSsid: String? = null
    private var cmIPv4Address: String? = null
    private var cmIPv6Address: String? = null
    private var cmMacAsr: String? = null
    private var cmRouterMac: String? = null
    private var cmDeviceId: String? = null
    private var cmMetaDataList: List<CMMetadata>? = null
    private var cmPermissionList: List<String>? = null
    private var cmState: String? = null
    private var deviceCapable: String? = null
    private var tdcsFlags: String? = null

    // battery data
    private var batteryCharging: Boolean? = null
    private var batteryLevel: Int? = null
    private var batteryHealth: String? = null
    private var isPowerSaveMode: Boolean? = null

    private var phoneCallType: String? = null

    /**
     *
     * Clears the internal states that belong to the type of the given event
     *
     * @param event DefaultEvent instance that contains event specific data
     */
    private fun cleanUpData(event: DefaultEvent) {
        // Only the state that belongs to the given event's type is reset. Types not listed here
        // leave every field untouched. Each branch matches on the type string, not on the event's
        // class.
        called()
        when (event.type) {
            // A regular stop and a DSDS CBRS stop share one cleanup routine. The flag tells it
            // which session's fields to reset.
            Event.CellSessionStop.typeName -> cleanCellSessionData(false)
            Event.DSDSCBRSSessionStop.typeName -> cleanCellSessionData(true)
            Event.HostLatency.typeName -> cleanHostLatencyData()
            Event.MobilityStop.typeName -> cleanMobilitySessionData()
            // A full wifi stop and an SSID-level stop reset the same fields, including all three
            // session ids, durations and start times.
            Event.WifiSessionStop.typeName, Event.WifiSsidSessionStop.typeName -> cleanWifiSessionData()
            Event.ChangeConfiguration.typeName -> cleanConfigurationData()
            Event.Error.typeName, Event.ErrorCore.typeName -> cleanErrorData()
            Event.CMMetadataChange.typeName -> cleanCMMetadata()
            Event.CMPermissionList.typeName -> cleanCMPermissionListData()
            Event.CMScpConnection.typeName -> cleanCMScpConnectionData()
            Event.CMState.typeName -> cleanCMStateData()
            Event.CMWiFiOn.typeName -> cleanCMWifiOnData()
            Event.CMWiFiOff.typeName -> cleanCMWifiOffData()
            Event.Reboot.typeName -> cleanRebootData()
            // Both failure types reset the failure fields and also the FQDN and friendly name,
            // which a wifi session stop clears as well.
            Event.WiFiConnectFailure.typeName, Event.WifiSuggestAuthFailure.typeName -> cleanWifiConnectFailureData()
            Event.DataPathStop.typeName -> cleanDataPathSessionData()
            Event.PurgedEvents.typeName -> cleanPurgedEventsData()
            Event.TetherStop.typeName -> cleanTetheringData()
            Event.VoiceCall.typeName -> cleanVoiceCallData()
            Event.WifiOn.typeName -> cleanWifiOnData()
            Event.WifiOff.typeName -> cleanWifiOffData()
            Event.Initialization.typeName -> cleanInitializationData()
            Event.PeriodicCBRSDataUsage.typeName, Event.PeriodicCellDataUsage.typeName, Event.PeriodicWifiDataUsage.typeName -> {
                // This cast assumes every event carrying one of the three periodic usage types is
                // a PeriodicDataUsageEvent. Any other class with such a type throws
                // ClassCastException here.
                cleanPeriodicDataUsageEventData(event as PeriodicDataUsageEvent)
            }
        }
    }

    /**
     * Only the call type is reset. The location timestamp and other shared fields are kept.
     */
    private fun cleanVoiceCallData() {
        called()
        phoneCallType = null
    }

    private fun cleanWifiConnectFailureData() {
        called()
        wifiFailureSsid = null
        wifiConnectionFailureReason = null
        wifiFriendlyName = null
        wifiFqdn = null
    }

    /**
     * Wifi off and wifi on reset the same two timing fields.
     */
    private fun cleanWifiOffData() {
        called()
        elapsedRealtime = null
        systemUpTime = null
    }

    private fun cleanWifiOnData() {
        called()
        elapsedRealtime = null
        systemUpTime = null
    }

    /**
     * Every field listed here goes back to its empty state once the wifi session ends, so the next
     * session starts from nothing.
     */
    private fun cleanWifiSessionData() {
        called()
        bssid = null
        ssid = null
        frequency = null
        ipAddress = null
        wifiGateways = null
        wifiLinkSpeed = null
        avgLinkSpeed = null
        minLinkSpeed = null
        maxLinkSpeed = null
        lastLinkSpeed = null
        // The location provider is shared with cell sessions, because setCellSessionStartEventData
        // also writes it. A wifi stop therefore clears the cell's value too.
        locationProvider = null
        maxRssi = null
        minRssi = null
        avgRssi = null
        initialRssi = null
        lastRssi = null
        wifiRssi = null
        security = null
        wifiTimeOfFix = null
        wifiInterruptedByAppDeath = null
        wifiMillisToAccessInternet = null
        // The three durations are non-null Longs, so they go back to zeroLong rather than null.
        wifiSessionDuration = zeroLong
        wifiBssidSessionDuration = zeroLong
        wifiSsidSessionDuration = zeroLong
        wifiSsidSessionId = null
        wifiBssidSessionId = null
        wifiSessionStartTime = null
        wifiBssidSessionStartTime = null
        wifiSsidSessionStartTime = null
        wifiUsageTx = null
        wifiUsageRx = null
        wifiUsageProvider = null
        wifiCaptivePortal = null
        wifiStandard = null
        wifiThroughputBps = null
        wifiThroughputElapsed = null
        wifiThroughputUsage = null
        wifiThroughputSize = null
        wifiFqdn = null
        wifiFriendlyName = null
        // Wifi session stop, wifi on and wifi off all reset these two timing fields.
        elapsedRealtime = null
        systemUpTime = null

        // clean WiFiSession latencyStats
        apMinLatency = null
        apMaxLatency = null
        apAvgLatency = null

        apMinJitter = null
        apMaxJitter = null
        apAvgJitter = null
        apSamplesJitter = null
    }

    /**
     * List order is kept. Null items are skipped, and so are items that are neither String nor
     * Serializable. An empty list gives an empty array.
     */
    private fun convertListToJsonArray(value: List<*>): JSONArray {
        called()
        val array = JSONArray()
        for (obj in value) {
            if (obj != null) {
                // A failure while converting one item is logged and only that item is dropped. The
                // rest of the list is still converted.
                try {
                    // strings go in as they are, other serializable items as JSON objects
                    val item = when (obj) {
                        is String -> obj
                        is Serializable -> obj.toJSONObject()
                        else -> null
                    }
                    if (item != null) {
                        array.put(item)
                    }
                } catch (e: Exception) {
                    Logger.e(e)
                }
            }
        }
        return array
    }

    /**
     * Returns undefined when the package has no version name or cannot be found. Other exceptions
     * from the package manager are not caught here.
     */
    private fun getApplicationVersion(context: Context): String {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            val version = packageInfo?.versionName ?: undefined
            return version
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e(e, "Could not get package name")
        }

        return undefined
    }

    // Method to calculate the timestamp difference using the latest location event
    private fun getTimeSinceLastLocationEvent(event: DefaultEvent) {
        // Sets null while no location update has been recorded yet. For example, a last update at
        // 1,000 and a receive time of 4,500 give 3,500. The result is negative if the event was
        // received before the last location update.
        called()
        Logger.tag("Location").d("LastLocationTimestamp = $locationLastUpdateTimestamp")
        Logger.tag("Location").d("CurrentEventTimestamp = ${event.messageReceivedTime}")
        event.timeSinceLastLocationEvent =
            if (locationLastUpdateTimestamp == null) {
                null
            } else {
                // The property is a mutable var, so the null check above does not smart-cast it.
                // The value is read again with !!.
                event.messageReceivedTime - locationLastUpdateTimestamp!!
            }
    }

    private fun setApLatencyData(event: ApLatencyEvent) {
        apCount = event.apCount
        apTimeouts = event.apTimeouts
        apMinLatency = event.apMinLatency
        apMaxLatency = event.apMaxLatency
        apAvgLatency = event.apAvgLatency
        apSamplesLatency = event.apSamplesLatency
        apMinJitter = event.apMinJitter
        apMaxJitter = event.apMaxJitter
        apAvgJitter = event.apAvgJitter
        apSamplesJitter = event.apSamplesJitter
    }

    private fun setApLatencyEventData(event: ApLatencyEvent) {
        called()
        // A null session id keeps the previous SSID session id instead of clearing it. The id is
        // stored as the SSID session id, not the BSSID one.
        event.wifiSessionId?.also { wifiSsidSessionId = it }
        // Only the AP fields are copied. The cell latency fields are left as they are.
        setApLatencyData(event)
        getTimeSinceLastLocationEvent(event)
    }

    private fun setBatteryInfoEventData(event: BatteryInfoEvent) {
        called()
        batteryCharging = event.batteryCharging
        batteryLevel = event.batteryLevel
        batteryHealth = event.batteryHealth
        isPowerSaveMode = event.isPowerSaveMode
        getTimeSinceLastLocationEvent(event)
    }

    private fun setCMMetadataChangeEventData(event: CMMetadataChangeEvent) {
        called()
        cmMetaDataList = event.cmMetaDataList
        getTimeSinceLastLocationEvent(event)
    }

    private fun setCMPermissionListEventData(event: CMPermissionListEvent) {
        called()
        cmPermissionList = event.permissionList
        getTimeSinceLastLocationEvent(event)
    }

    private fun setCMScpConnectionEventData(event: CMScpConnectionEvent) {
        called()
        cmEndpoint = event.cmEndpoint
        cmSsid = event.cmSsid
        cmIPv4Address = event.cmIPv4Address
        cmIPv6Address = event.cmIPv6Address
        cmMacAsr = event.cmMacAsr
        cmRouterMac = event.cmRouterMac
        cmDeviceId = event.cmDeviceId
        getTimeSinceLastLocationEvent(event)
    }

    private fun setCMStateEventData(event: CMStateEvent) {
        called()
        cmState = event.cmState
        deviceCapable = event.deviceCapable
        tdcsFlags = event.tdcsFlags
        getTimeSinceLastLocationEvent(event)
    }

    private fun setCMWifiEventData(event: CMWifiEvent) {
        called()
        // Only the field for the matching on or off type is written, and the other reason keeps
        // its last value. Any other type writes neither reason but still gets its location delta.
        when (event.type) {
            Event.CMWiFiOn.typeName -> {
                cmWifiOnReason = event.reason
            }
            Event.CMWiFiOff.typeName -> {
                cmWifiOffReason = event.reason
            }
        }
        getTimeSinceLastLocationEvent(event)
    }

    private fun setCellLatencyData(event: LatencyEvent) {
        cellLatencyCount = event.count
        cellLatencyTimeouts = event.timeouts
        cellLatencyMinLatency = event.minLatency
        cellLatencyMaxLatency = event.maxLatency
        cellLatencyAvgLatency = event.avgLatency
        cellLatencySamplesLatency = event.samplesLatency
        cellLatencyMinJitter = event.minJitter
        cellLatencyMaxJitter = event.maxJitter
        cellLatencyAvgJitter = event.avgJitter
        cellLatencySamplesJitter = event.samplesJitter
    }

    private fun setCellNeighborsEventData(event: CellNeighborEvent) {
        called()
        val neighbors: Collection<CellNeighborData>? = event.neighbors
        // A null or empty neighbor list keeps the previously stored neighbors instead of clearing
        // them.
        if (!neighbors.isNullOrEmpty()) {
            // highest value of the prioritization field first
            val sortedNeighbors = neighbors.sortedWith { data: CellNeighborData, o1: CellNeighborData ->
                compareValues(
                    o1.getSortableValue(configurationData.cellNeighborEventPrioritizationField),
                    data.getSortableValue(configurationData.cellNeighborEventPrioritizationField),
                )
            }.take(configurationData.neighborResultsLimit)
            // The result is copied into a new mutable list, so the stored list is separate from
            // the sorted one. A limit of 0 stores an empty list. A negative limit makes take
            // throw.
            this.neighbors = ArrayList<CellNeighborData>(sortedNeighbors)
        }

        getTimeSinceLastLocationEvent(event)
    }

    private fun setCellSessionStartEventData(eventType: Event, event: CellSessionStartEvent) {
        called()
        // The session id goes to either the CBRS slot or the regular slot, but cellSessionId
        // always holds the most recent start of either kind.
        if (eventType == Event.DSDSCBRSSessionStart) {
            cbrsCellSessionId = event.cellSessionId
        } else {
            regularCellSessionId = event.cellSessionId
        }
        cellSessionId = event.cellSessionId
        bandWidth = event.bandWidth
        mcc = event.mcc
        mnc = event.mnc
        ci = event.ci
        earfcn = event.earfcn
        pci = event.pci
        tac = event.tac
        cqi = event.cqi
        rsrp = event.rsrp
        rsrq = event.rsrq
        rssnr = event.rssnr
        nci = event.nci
        nrarfcn = event.nrarfcn
        csiRsrp = event.csiRsrp
        csiRsrq = event.csiRsrq
        csiSinr = event.csiSinr
        ssRsrp = event.ssRsrp
        ssRsrq = event.ssRsrq
        ssSinr = event.ssSinr
        nrType = event.nrType
        // One fix time feeds both the cell fix time and the location fix time.
        cellTimeOfFix = event.timeOfFix
        locationTimeOfFix = event.timeOfFix
        locationProvider = event.locationProvider
        timingAdvance = event.timingAdvance
        roaming = event.roaming
        cellUsageProvider = event.usageProvider
        cellNetworkType = event.networkType
        cellNetworkStandard = event.networkStandard
        // The start time is kept per kind, so a CBRS start never overwrites the regular cell start
        // time, and vice versa.
        if (eventType == Event.DSDSCBRSSessionStart) {
            cbrsCellSessionStartTime = event.messageReceivedTime
        } else {
            cellSessionStartTime = event.messageReceivedTime
        }
        simType = event.simType
        carrierId = event.carrierId

        // The location and usage updates run before the delta is computed. The delta therefore
        // reads locationLastUpdateTimestamp as it stands after updateLocationData.
        updateLocationData(
            eventType.typeName,
            event.messageReceivedTime,
            event.latitude,
            event.longitude,
            event.horizontalAccuracy,
            event.altitude,
            event.verticalAccuracy,
        )

        setDetailedUsageData(
            event.mobileUsageRx,
            event.mobileUsageTx,
            event.wifiUsageRx,
            event.wifiUsageTx,
        )
        getTimeSinceLastLocationEvent(event)
    }
}
