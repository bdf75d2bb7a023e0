package quantum.charter.airlytics.session

import java.io.Serializable
import java.util.UUID
import quantum.charter.airlytics.configuration.ConfigurationData
import quantum.charter.airlytics.database.PurgedEventsForSession
import quantum.charter.airlytics.events.cm.CMMetadata
import quantum.charter.airlytics.events.connection.cellular.neighbor.CellNeighborData
import quantum.charter.airlytics.events.connection.data_path.DataPathRouteData
import quantum.charter.airlytics.events.connection.wifi.scan.ScanResultData
import quantum.charter.airlytics.lifecycle.AppLifecycleListener
import quantum.charter.airlytics.logging.called
import quantum.charter.airlytics.utils.LocationUtils

/**
 * Serializable snapshot of the fields reported with session events. Nearly every field starts as
 * null, meaning "not collected yet". The clean methods put one group at a time back into that
 * state, so one group can be reset without touching values still valid for another.
 */
class PersistedEventData @JvmOverloads constructor(
    private var sessionId: String = UUID.randomUUID().toString(),
    private var propertyPersistenceData: PropertyPersistenceData? = null,
    private var configurationData: ConfigurationData = ConfigurationData()
) : Serializable {
    private var activeVpnDetected: Boolean? = null
    private var airlyticsInitTime: Long? = null
    private var apAvgJitter: Int? = null
    private var apAvgLatency: Int? = null
    private var apCount: Int? = null
    private var apMaxJitter: Int? = null
    private var apMaxLatency: Int? = null
    private var apMinJitter: Int? = null
    private var apMinLatency: Int? = null
    private var apSamplesJitter: Int? = null
    private var apSamplesLatency: Int? = null
    private var apTimeouts: Int? = null
    private var appVisitId: String? = null
    private var auaid: String? = null
    private var avgLinkSpeed: Int? = null
    private var avgRssi: Int? = null
    private var bandWidth: Int? = null
    private var batteryCharging: Boolean? = null
    private var batteryHealth: String? = null
    private var batteryLevel: Int? = null
    private var bssid: String? = null
    private var carrierId: Int? = null
    private var carrierName: String? = null
    private var cbrsCellSessionId: String? = null
    private var cbrsCellSessionStartTime: Long? = null
    private var cellInterruptedByAppDeath: Boolean? = null
    private var cellLatencyAvgJitter: Int? = null
    private var cellLatencyAvgLatency: Int? = null
    private var cellLatencyCount: Int? = null
    private var cellLatencyMaxJitter: Int? = null
    private var cellLatencyMaxLatency: Int? = null
    private var cellLatencyMinJitter: Int? = null
    private var cellLatencyMinLatency: Int? = null
    private var cellLatencySamplesJitter: Int? = null
    private var cellLatencySamplesLatency: Int? = null
    private var cellLatencyTimeouts: Int? = null
    private var cellNetworkStandard: String? = null
    private var cellNetworkType: String? = null
    private var cellRawUsageRx: Long? = null
    private var cellRawUsageTx: Long? = null
    private var cellRssi: Int? = null
    private var cellSessionId: String? = null
    private var cellSessionStartTime: Long? = null
    private var cellThroughputBps: Long? = null
    private var cellThroughputElapsed: Long? = null
    private var cellThroughputSize: Long? = null
    private var cellThroughputUsage: Long? = null
    private var cellTimeOfFix: Long? = null
    private var cellUsageProvider: String? = null
    private var cellUsageRx: Long? = null
    private var cellUsageTx: Long? = null
    private var ci: Int? = null
    private var cmDeviceId: String? = null
    private var cmEndpoint: String? = null
    private var cmIPv4Address: String? = null
    private var cmIPv6Address: String? = null
    private var cmMacAsr: String? = null
    /**
     * For Java serialization to succeed, every non-null element stored in these lists must itself
     * be Serializable.
     */
    private var cmMetaDataList: MutableList<CMMetadata>? = null
    private var cmPermissionList: MutableList<String>? = null
    private var cmRouterMac: String? = null
    private var cmSsid: String? = null
    private var cmState: String? = null
    private var cmWifiOffReason: String? = null
    private var cmWifiOnReason: String? = null
    private var configurationField: String? = null
    /**
     * Typed as Any, so whatever value is stored here must be Serializable, or writing this
     * instance fails.
     */
    private var configurationValue: Any? = null
    private var countryIso: String? = null
    private var cqi: Int? = null
    private var csiRsrp: Int? = null
    private var csiRsrq: Int? = null
    private var csiSinr: Int? = null
    private var dataPathBlocked: Boolean? = null
    private var dataPathCapabilities: MutableList<String>? = null
    private var dataPathCollectionPeriod: Int? = null
    private var dataPathConsecutiveTimeouts: Int? = null
    private var dataPathDataSessionId: String? = null
    private var dataPathDataStallMethod: String? = null
    private var dataPathDhcpServer: String? = null
    private var dataPathDnsServers: MutableList<String>? = null
    private var dataPathDomains: String? = null
    private var dataPathDownstreamBandwidth: Int? = null
    private var dataPathInterruptedByAppDeath: Boolean? = null
    private var dataPathIpAddresses: MutableList<String>? = null
    private var dataPathNetworkType: String? = null
    private var dataPathOutOfDataServiceDuration: Long? = null
    private var dataPathPacketFailRate: Int? = null
    private var dataPathPlmn: String? = null
    private var dataPathRoutes: MutableList<DataPathRouteData>? = null
    private var dataPathSessionId: String? = null
    private var dataPathUpstreamBandwidth: Int? = null
    private var dataPathUsageRx: Long? = null
    private var dataPathUsageTx: Long? = null
    private var deviceCapable: String? = null
    private var deviceId: String? = null
    private var displayName: String? = null
    private var earfcn: Int? = null
    private var elapsedRealtime: Long? = null
    private var errorDetailedMessage: String? = null
    private var errorLevel: String? = null
    private var errorMessage: String? = null
    private var errorSource: String? = null
    private var errorTag: String? = null
    private var errorThrowable: String? = null
    private var frequency: Int? = null
    private var fromCellId: Int? = null
    private var fromIPAddress: String? = null
    private var fromPLMN: Int? = null
    private var gpsPresent: Boolean? = null
    private var gpsUsable: Boolean? = null
    private var hasCarrierPrivileges: Boolean? = null
    private var hostLatencyAvgJitter: String? = null
    private var hostLatencyAvgLatency: String? = null
    private var hostLatencyCount: Int? = null
    private var hostLatencyDataSessionId: String? = null
    private var hostLatencyHost: String? = null
    private var hostLatencyMaxJitter: String? = null
    private var hostLatencyMaxLatency: String? = null
    private var hostLatencyNetworkType: String? = null
    private var imei: String? = null
    private var imeiEnc: String? = null
    private var imsi: String? = null
    private var imsiEnc: String? = null
    private var initialRssi: Int? = null
    private var ipAddress: String? = null
    /**
     * Unlike most flags here, these three are non-null and start as false. No clean method resets
     * them, so they keep their last value.
     */
    private var isAppInBackground: Boolean = false
    private var isDeviceRooted: Boolean? = null
    private var isOpportunistic: Boolean? = null
    private var isPowerSaveMode: Boolean? = null
    private var isSimEmbedded: Boolean? = null
    private var isSingleSim: Boolean? = null
    private var isWifiBssidSessionActive: Boolean = false
    private var isWifiSsidSessionActive: Boolean = false
    private var lastLinkSpeed: Int? = null
    private var lastRssi: Int? = null
    private var locationAltitude: Float? = null
    private var locationHorizontalAccuracy: Float? = null
    private var locationLastUpdateTimestamp: Long? = null
    private var locationLatitude: Float? = null
    private var locationLatitudeAsString: String? = null
    private var locationLatitudeEnc: String? = null
    private var locationLongitude: Float? = null
    private var locationLongitudeAsString: String? = null
    private var locationLongitudeEnc: String? = null
    private var locationNullFields: List<String>? = null
    private var locationProvider: String? = null
    private var locationTimeOfFix: Long? = null
    private var locationUpdateId: String? = null
    private var locationVerticalAccuracy: Float? = null
    private var macAddress: String? = null
    private var macAddressEnc: String? = null
    private var maxLinkSpeed: Int? = null
    private var maxRssi: Int? = null
    private var mcc: String? = null
    private var mdn: String? = null
    private var mdnEnc: String? = null
    private var meid: String? = null
    private var meidEnc: String? = null
    private var minLinkSpeed: Int? = null
    private var minRssi: Int? = null
    private var mnc: String? = null
    private var mobility: String? = null
    private var mobilitySessionStartTime: Long? = null
    private var nci: Long? = null
    private var neighbors: List<CellNeighborData>? = null
    private var nrType: String? = null
    private var nrarfcn: Int? = null
    private var operatorName: String? = null
    private var pci: Int? = null
    private var permissionActivityRecognition: String? = null
    private var permissionFineLocation: String? = null
    private var permissionIgnoreBatteryOptimization: String? = null
    private var permissionReadPhoneState: String? = null
    private var phoneCallType: String? = null
    private var playServicesAvailable: Boolean? = null
    private var previousDataPathSessionID: String? = null
    private var purgedEventsList: List<PurgedEventsForSession>? = null
    private var rebootCount: Int? = null
    private var rebootShutdownTime: Long? = null
    private var regularCellSessionId: String? = null
    private var roaming: Boolean? = null
    private var rsrp: Int? = null
    private var rsrq: Int? = null
    private var rssnr: Int? = null
    private var satelliteCount: Int? = null
    private var scanData: MutableList<ScanResultData>? = null
    private var scanDataCount: Int? = null
    private var screenDimension: String? = null
    private var screenState: String? = null
    private var security: String? = null
    private var serialNumber: String? = null
    private var serialNumberEnc: String? = null
    private var signalStrengthAsuLevel: Int? = null
    private var signalStrengthLevel: Int? = null
    private var simSlotIndex: Int? = null
    private var simType: Int? = null
    private var ssRsrp: Int? = null
    private var ssRsrq: Int? = null
    private var ssSinr: Int? = null
    private var ssid: String? = null
    private var subscriptionId: Int? = null
    private var systemUpTime: Long? = null
    private var tac: Int? = null
    private var tdcsFlags: String? = null
    private var technologyTransition: String? = null
    private var tetherHostCount: Int? = null
    private var tetherTypeList: MutableList<String>? = null
    private var timeZone: String? = null
    private var timingAdvance: Int? = null
    private var toCellId: Int? = null
    private var toIPAddress: String? = null
    private var toPLMN: Int? = null
    private var transitionActivity: String? = null
    private var transitionDuration: Long? = null
    private var transitionReason: String? = null
    private var transitionType: String? = null
    private var wifiBssidSessionId: String? = null
    private var wifiBssidSessionStartTime: Long? = null
    private var wifiCaptivePortal: Boolean? = null
    private var wifiConnectionFailureReason: String? = null
    private var wifiEnabled: Boolean? = null
    private var wifiFailureBssid: String? = null
    private var wifiFailureSsid: String? = null
    private var wifiFqdn: String? = null
    private var wifiFriendlyName: String? = null
    private var wifiGateways: MutableList<String>? = null
    private var wifiInterruptedByAppDeath: Boolean? = null
    private var wifiLatencyAvgJitter: Int? = null
    private var wifiLatencyAvgLatency: Int? = null
    private var wifiLatencyCount: Int? = null
    private var wifiLatencyMaxJitter: Int? = null
    private var wifiLatencyMaxLatency: Int? = null
    private var wifiLatencyMinJitter: Int? = null
    private var wifiLatencyMinLatency: Int? = null
    private var wifiLatencySamplesJitter: Int? = null
    private var wifiLatencySamplesLatency: Int? = null
    private var wifiLatencyTimeouts: Int? = null
    private var wifiLinkSpeed: Int? = null
    private var wifiMillisToAccessInternet: Long? = null
    private var wifiRawUsageRx: Long? = null
    private var wifiRawUsageTx: Long? = null
    private var wifiRssi: Int? = null
    private var wifiSessionStartTime: Long? = null
    private var wifiSsidSessionId: String? = null
    private var wifiSsidSessionStartTime: Long? = null
    private var wifiStandard: String? = null
    private var wifiThroughputAlgorithm: String? = null
    private var wifiThroughputBps: Long? = null
    private var wifiThroughputElapsed: Long? = null
    private var wifiThroughputSize: Long? = null
    private var wifiThroughputSpeedBoost: Boolean? = null
    private var wifiThroughputUsage: Long? = null
    private var wifiTimeOfFix: Long? = null
    private var wifiUsageProvider: String? = null
    private var wifiUsageRx: Long? = null
    private var wifiUsageTx: Long? = null
    /**
     * Used by the clean methods to reset non-null durations, which cannot be set to null.
     */
    private var zeroInteger: Int = 0
    private var zeroLong: Long = 0L
    /**
     * Reading any lateinit field before it is assigned throws
     * UninitializedPropertyAccessException. No clean method resets these fields.
     */
    private lateinit var undefined: String
    /**
     * This field is not transient, so serializing this instance after it is assigned requires the
     * assigned object to be Serializable. The same holds for appLifecycleListener.
     */
    private lateinit var locationUtils: LocationUtils
    private lateinit var appLifecycleListener: AppLifecycleListener
    private lateinit var appName: String
    private lateinit var appVersion: String
    private lateinit var configurationVersion: String
    private lateinit var yamlVersion: String
    private lateinit var sdkVersion: String
    /**
     * Non-null counters and durations start at 0 rather than null, so a 0 here cannot be told
     * apart from a value that was never set.
     */
    private var configurationLoadTimeMs: Long = 0L
    private lateinit var airlyticsVersionName: String
    private var apiLevel: Int = 0
    private lateinit var appVersionCode: String
    private var cellSessionDuration: Long = 0L
    private lateinit var deviceModel: String
    private lateinit var deviceUuid: String
    private lateinit var deviceUuidEnc: String
    private lateinit var manufacturer: String
    private var mobilitySessionDuration: Long = 0L
    private lateinit var os: String
    private lateinit var osBuildNumber: String
    private lateinit var osVersion: String
    private var wifiSessionDuration: Long = 0L
    private var wifiBssidSessionDuration: Long = 0L
    private var wifiSsidSessionDuration: Long = 0L

    /**
     * The clean methods drop list references instead of clearing the lists. A list already handed
     * to another object keeps its contents.
     */
    private fun cleanCMMetadata() {
        called()

        cmMetaDataList = null
    }

    private fun cleanCMPermissionListData() {
        called()

        cmPermissionList = null
    }

    private fun cleanCMScpConnectionData() {
        called()

        cmEndpoint = null
        cmSsid = null
        cmIPv4Address = null
        cmIPv6Address = null
        cmMacAsr = null
        cmRouterMac = null
        cmDeviceId = null
    }

    /**
     * deviceCapable and tdcsFlags belong to the CM state group and are cleared with it, even
     * though their names lack the cm prefix.
     */
    private fun cleanCMStateData() {
        called()

        cmState = null
        deviceCapable = null
        tdcsFlags = null
    }

    private fun cleanCMWifiOffData() {
        called()

        cmWifiOffReason = null
    }

    private fun cleanCMWifiOnData() {
        called()

        cmWifiOnReason = null
    }

    /**
     * Resets the cell session group. isCBRS chooses which start time and per-type id are cleared.
     * The other type's start time and id survive, so a session of that type that is still open
     * keeps them.
     */
    private fun cleanCellSessionData(isCBRS: Boolean) {
        called()

        // elapsedRealtime and systemUpTime are shared with the initialization group. Cleaning
        // either group clears both.
        elapsedRealtime = null
        systemUpTime = null
        bandWidth = null

        // CBRS and regular cell sessions keep their own start time and id
        if (isCBRS) {
            cbrsCellSessionStartTime = null
            cbrsCellSessionId = null
        } else {
            cellSessionStartTime = null
            regularCellSessionId = null
        }

        // Duration is non-null, so it goes back to 0 rather than null.
        cellSessionDuration = zeroLong
        // Cleared for both CBRS and regular sessions, unlike the start time and the per-type id
        // above.
        cellSessionId = null
        cellTimeOfFix = null
        cellUsageRx = null
        cellUsageTx = null
        cellUsageProvider = null
        cellNetworkType = null
        cellNetworkStandard = null
        cellInterruptedByAppDeath = null
        ci = null
        cqi = null
        csiRsrp = null
        csiRsrq = null
        csiSinr = null
        earfcn = null
        // mcc and mnc are only cleared here. No other group resets them.
        mcc = null
        mnc = null
        nci = null
        nrarfcn = null
        nrType = null
        pci = null
        rsrp = null
        rsrq = null
        rssnr = null
        ssRsrp = null
        ssRsrq = null
        ssSinr = null
        tac = null
        timingAdvance = null
    }

    private fun cleanConfigurationData() {
        called()

        configurationField = null
        configurationValue = null
    }

    /**
     * Resets the data path group, including fields whose names don't say data path.
     */
    private fun cleanDataPathSessionData() {
        called()

        dataPathSessionId = null
        // The previous session id is dropped along with the current one, so it does not carry over
        // after a clean.
        previousDataPathSessionID = null
        dataPathDataSessionId = null
        dataPathNetworkType = null
        dataPathIpAddresses = null
        dataPathCapabilities = null
        dataPathOutOfDataServiceDuration = null
        dataPathUsageRx = null
        dataPathUsageTx = null
        // screenState is only reset here, so cleaning data path data also drops the last known
        // screen state.
        screenState = null
        dataPathDownstreamBandwidth = null
        dataPathUpstreamBandwidth = null
        dataPathBlocked = null
        dataPathDataStallMethod = null
        dataPathCollectionPeriod = null
        dataPathPacketFailRate = null
        dataPathConsecutiveTimeouts = null
        dataPathDnsServers = null
        dataPathDhcpServer = null
        dataPathDomains = null
        dataPathRoutes = null
        dataPathInterruptedByAppDeath = null
        // activeVpnDetected is treated as part of the data path group and is only reset here.
        activeVpnDetected = null
    }

    private fun cleanErrorData() {
        called()

        errorLevel = null
        errorMessage = null
        errorTag = null
        errorThrowable = null
        errorDetailedMessage = null
        errorSource = null
    }

    private fun cleanHostLatencyData() {
        called()

        hostLatencyNetworkType = null
        hostLatencyHost = null
        hostLatencyCount = null
        hostLatencyMaxLatency = null
        hostLatencyAvgLatency = null
        hostLatencyMaxJitter = null
        hostLatencyAvgJitter = null
        hostLatencyDataSessionId = null
    }

    /**
     * Only the timing fields are cleared. They are the same two that cleanCellSessionData clears.
     */
    private fun cleanInitializationData() {
        called()

        elapsedRealtime = null
        systemUpTime = null
    }

    private fun cleanMobilitySessionData() {
        called()

        mobility = null
        // Non-null duration, reset to 0 rather than null.
        mobilitySessionDuration = zeroLong
        mobilitySessionStartTime = null
    }

    private fun cleanPurgedEventsData() {
        called()

        purgedEventsList = null
    }

    private fun cleanRebootData() {
        called()

        rebootShutdownTime = null
        rebootCount = null
    }

    private fun cleanTetheringData() {
        called()

        tetherTypeList = null
        tetherHostCount = null
    }
}
