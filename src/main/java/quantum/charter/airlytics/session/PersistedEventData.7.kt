package quantum.charter.airlytics.session

import java.io.Serializable
import quantum.charter.airlytics.configuration.ConfigurationData
import quantum.charter.airlytics.events.cm.CMMetadata
import quantum.charter.airlytics.events.connection.cellular.neighbor.CellNeighborData
import quantum.charter.airlytics.events.connection.data_path.DataPathRouteData
import quantum.charter.airlytics.lifecycle.AppLifecycleListener

/**
 * Because the class is Serializable, every stored field must itself be serializable or writing the
 * object throws NotSerializableException. That includes this listener, configurationData,
 * railLogData and the elements of the list fields.
 */
class PersistedEventData(
    configurationData: ConfigurationData,
    val appLifecycleListener: AppLifecycleListener
) : Serializable {
    /**
     * The nullable fields start as null and stay null until something assigns them, so readers
     * must handle a missing value for each one.
     */
    var imei: String? = null
    var macAddress: String? = null
    var ipAddress: String? = null
    var imsi: String? = null
    var meid: String? = null
    var imeiEnc: String? = null
    var macAddressEnc: String? = null
    var imsiEnc: String? = null
    var meidEnc: String? = null
    var mdn: String? = null
    var mdnEnc: String? = null
    var configurationData: ConfigurationData = configurationData
        set(configurationData) {
            field = configurationData
        }
    var displayName: String? = null
    var errorTag: String? = null
    var errorMessage: String? = null
    var errorDetailedMessage: String? = null
    var errorThrowable: String? = null
    var errorLevel: String? = null
    var errorSource: String? = null
    var cbrsCellSessionId: String? = null
    var cbrsCellSessionStartTime: Long? = null
    var appName: String = ""
        private set
    /**
     * This is a read-only alias of appName. Both names always return the same value, and only this
     * class can change it.
     */
    val applicationName: String
        get() = appName
    var airlyticsVersionName: String = ""
        private set
    /**
     * This is a read-only alias of airlyticsVersionName, kept in step the same way as
     * applicationName.
     */
    val coreVersion: String
        get() = airlyticsVersionName
    var appVersion: String = ""
    var appVersionCode: String = ""
    var configurationValue: Any? = null
    var configurationField: String? = null
    var configurationVersion: String = ""
    var cellSessionId: String? = null
    var locationUpdateId: String? = null
    var locationProvider: String? = null
    var locationLastUpdateTimestamp: Long? = null
    var locationNullFields: List<String>? = null
    var countryIso: String? = null
    var bssid: String? = null
    var avgRssi: Int? = null
    var minRssi: Int? = null
    var maxRssi: Int? = null

    var cellUsageProvider: String? = null
    var cellUsageRx: Long? = null
    var cellUsageTx: Long? = null
    /**
     * The setter is private so outside code must go through setWifiUsageData rather than update
     * one direction alone.
     */
    var wifiUsageRx: Long? = null
        private set
    var wifiUsageTx: Long? = null
        private set
    var cellRawUsageRx: Long? = null
    var cellRawUsageTx: Long? = null
    var cellRssi: Int? = null
    var cellTimeOfFix: Long? = null
    var initialRssi: Int? = null

    var lastRssi: Int? = null
    /**
     * Unlike its nullable start time, the duration defaults to 0, so an unset session reads as
     * zero length rather than null.
     */
    var mobilitySessionDuration: Long = 0
    var mobilitySessionStartTime: Long? = null
    var mobility: String? = null
    var mcc: String? = null
    var configurationLoadTimeMs: Long = 0
    var mnc: String? = null
    var locationLatitude: Float? = null
    var locationLongitude: Float? = null
    var locationTimeOfFix: Long? = null
    var locationAltitude: Float? = null
    var locationHorizontalAccuracy: Float? = null
    var locationVerticalAccuracy: Float? = null
    var locationLatitudeEnc: String? = null
    var locationLongitudeEnc: String? = null
    var locationLatitudeAsString: String? = null
    var locationLongitudeAsString: String? = null
    var avgLinkSpeed: Int? = null
    var minLinkSpeed: Int? = null
    var maxLinkSpeed: Int? = null
    var lastLinkSpeed: Int? = null
    var bandWidth: Int? = null
    var isContiguous: Boolean? = null
    var neighbors: List<CellNeighborData>? = null
    var carrierId: Int? = null
    var carrierName: String? = null
    var ci: Int? = null
    var nci: Long? = null
    var earfcn: Int? = null
    var nrType: String? = null
    var cqi: Int? = null
    var csiRsrp: Int? = null
    var csiRsrq: Int? = null
    var csiSinr: Int? = null
    var fromCellId: Int? = null
    var fromIPAddress: String? = null
    var deviceId: String? = null
    var deviceCapable: String? = null
    var deviceUuidEnc: String = ""
        get() = field
        set(value) {
        field = value
    }
    var deviceUuid: String = ""
        get() = field
        set(value) {
            field = value
        }

    var deviceModel: String = ""
        get() = field
        set(value) {
            field = value
        }

    var manufacturer: String = ""
        get() = field
        set(value) {
            field = value
        }

    var hasCarrierPrivileges : Boolean? = null
    var gpsPresent : Boolean? = null
    var gpsUsable : Boolean? = null
    var batteryCharging : Boolean? = null
    var batteryLevel : Int? = null
    var batteryHealth : String? = null

    /**
     * The setter is private, so this value can only be changed from inside this class and stays
     * null until then.
     */
    var airlyticsInitTime: Long? = null
        private set
    var apiLevel: Int = 0
        private set
    var cellLatencyCount: Int? = null
    var cellLatencyMinLatency: Int? = null
    var cellLatencyAvgLatency: Int? = null
    var cellLatencyMaxLatency: Int? = null
    var cellLatencyMinJitter: Int? = null
    var cellLatencyAvgJitter: Int? = null
    var cellLatencyMaxJitter: Int? = null
    var cellLatencyTimeouts: Int? = null
    var cellLatencySamplesLatency: Int? = null
    var cellLatencySamplesJitter: Int? = null
    var apCount: Int? = null
    var apMinLatency: Int? = null

    var fromPLMN: Int? = null
    var apAvgLatency: Int? = null
    var apMaxLatency: Int? = null
    var apMinJitter: Int? = null
    var apAvgJitter: Int? = null
    var apMaxJitter: Int? = null
    var apTimeouts: Int? = null
    var apSamplesLatency: Int? = null
    var apSamplesJitter: Int? = null
    var frequency: Int? = null
    var cellSessionStartTime: Long? = null
        private set
    /**
     * As with mobility, the duration defaults to 0 while cellSessionStartTime stays null until
     * set, and its setter is private to this class.
     */
    var cellSessionDuration: Long = 0
    var cellThroughputUsage: Long? = null
    var cellThroughputSize: Long? = null
    var cellThroughputElapsed: Long? = null
    var cellThroughputBps: Long? = null

    var hostLatencyHost: String? = null
    var hostLatencyDataSessionId: String? = null
    var hostLatencyNetworkType: String? = null
    var hostLatencyCount: Int? = null
    var hostLatencyAvgLatency: String? = null
    var hostLatencyMaxLatency: String? = null
    var hostLatencyAvgJitter: String? = null
    var hostLatencyMaxJitter: String? = null

    var dataPathSessionId: String? = null
    var dataPathDataSessionId: String? = null
    var dataPathNetworkType: String? = null
    var dataPathPlmn: String? = null
    var dataPathBlocked: Boolean? = null
    var dataPathCapabilities: List<String>? = null
    var dataPathCollectionPeriod: Int? = null
    var dataPathConsecutiveTimeouts: Int? = null
    var dataPathDataStallMethod: String? = null
    var dataPathDhcpServer: String? = null
    var dataPathDnsServers: List<String>? = null
    var dataPathDomains: String? = null
    var dataPathIpAddresses: List<String>? = null
    var dataPathRoutes: List<DataPathRouteData>? = null
    var dataPathDownstreamBandwidth: Int? = null
    var dataPathUpstreamBandwidth: Int? = null
    var dataPathPacketFailRate: Int? = null
    var dataPathOutOfDataServiceDuration: Long? = null
    var dataPathUsageRx: Long? = null
    var dataPathUsageTx: Long? = null
    var dataPathInterruptedByAppDeath: Boolean? = null

    var elapsedRealtime: Long? = null
    var cellInterruptedByAppDeath : Boolean? = null
    var activeVpnDetected: Boolean? = null
    var cmWifiOnReason: String? = null
    var cmWifiOffReason: String? = null
    var cmSsid: String? = null
    var cmState: String? = null
    var cmPermissionList: List<String>? = null
    var cmMacAsr: String? = null
    var cmMetaDataList: List<CMMetadata>? = null
    var cmEndpoint: String? = null
    var cmIPv4Address: String? = null
    var cmIPv6Address: String? = null
    var auaid: String? = null
    var cmDeviceId: String? = null
    var cmRouterMac: String? = null

    var cellNetworkType: String? = null
        private set
    var cellNetworkStandard: String? = null
        private set

    var appVisitId: String? = null

    /**
     * Each instance gets its own RailLogData, so two PersistedEventData objects never share rail
     * log state.
     */
    var railLogData = RailLogData()

    /**
     * This is the only place that writes wifiUsageRx and wifiUsageTx, so the two always change
     * together and one cannot be stale against the other.
     */
    private fun setWifiUsageData(usageRx: Long?, usageTx: Long?) {
        wifiUsageRx = usageRx
        wifiUsageTx = usageTx
    }

}
