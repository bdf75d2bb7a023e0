package quantum.charter.airlytics.session

import java.io.Serializable
import quantum.charter.airlytics.configuration.ConfigurationData
import quantum.charter.airlytics.events.cm.CMMetadata
import quantum.charter.airlytics.events.connection.data_path.DataPathRouteData

/**
 * Java serialization writes every non-transient field, so each stored value must itself be
 * Serializable, or writing throws NotSerializableException. No serialVersionUID is declared, so
 * the default one is derived from the class shape. Adding, removing or retyping a property makes
 * previously written instances fail to read with InvalidClassException.
 */
class PersistedEventData : Serializable {
    var locationLatitude: Float?  = null
    var locationLongitude: Float?  = null
    var locationTimeOfFix: Long?   = null
    var locationVerticalAccuracy: Float?   = null
    var locationHorizontalAccuracy: Float? = null
    var locationProvider: String? = null
    var locationAltitude: Float? = null
    var locationLastUpdateTimestamp: Long? = null
    var locationLatitudeAsString: String? = null
    var locationLatitudeEnc: String? = null
    var locationLongitudeAsString: String? = null
    var locationLongitudeEnc: String? = null
    var locationNullFields: List<String>? = null
    var mnc: Int? = null
    var cellId: Int? = null
    var mcc: String? = null
    var ci: Int? = null
    var tac: Int? = null
    var earfcn: Int? = null
    var rsrp: Int? = null
    var rsrq: Int? = null
    var pci: Int? = null
    var frequency: Int? = null
    var cellSessionId: String? = null
    var cellUsageTx: Long? = null
    var cellUsageRx: Long? = null
    var cellUsageProvider: String? = null
    var rssi: Int? = null
    var initialRssi: Int? = null
    var lastRssi: Int? = null
    var maxRssi: Int? = null
    var lastLinkSpeed: Int? = null
    var maxLinkSpeed: Int? = null
    var macAddressEnc: String? = null
    var macAddress: String? = null
    var ipAddress: String? = null
    var cmState: String? = null
    var cmPermissionList: List<String>? = null
    var cmIPv4Address: String? = null
    var cmIPv6Address: String? = null
    var cmMacAsr: String? = null
    var cmEndpoint: String? = null
    var cmSsid: String? = null
    var cmWifiOnReason: String? = null
    var cmWifiOffReason: String? = null
    var cmRouterMac: String? = null
    var cmDeviceId: String? = null
    var fromPLMN: Int? = null
    var fromCellId: Int? = null
    var fromIPAddress: String? = null
    var countryIso: String? = null
    var configurationField: String? = null
    /**
     * Because this is typed Any?, the compiler cannot check that the value is serializable.
     * Whatever is assigned here must be Serializable at runtime.
     */
    var configurationValue: Any? = null
    var isDeviceRooted: Boolean? = null
    var cellThroughputBps: Long? = null
    var cellThroughputUsage: Long? = null
    var cellThroughputElapsed: Long? = null
    var cellThroughputSize: Long? = null

    var errorMessage: String? = null
    var errorDetailedMessage: String? = null
    var errorSource: String? = null
    var errorThrowable: String? = null
    var errorTag: String? = null
    var errorLevel: String? = null

    /**
     * Reading a lateinit property before it is assigned throws
     * UninitializedPropertyAccessException. ConfigurationData must be Serializable for this object
     * to be written.
     */
    lateinit var configurationVersion: String
    lateinit var configurationData: ConfigurationData
    var configurationLoadTimeMs: Long = 0L
    var deviceId: String? = null
    var deviceCapable: String? = null
    var displayName: String? = null
    var imsi: String? = null
    var imei: String? = null

    var locationUpdateId: String? = null
    var gpsPresent: Boolean? = null
    var gpsUsable: Boolean? = null
    var mdnEnc: String? = null
    var mdn: String? = null
    var imeiEnc: String? = null
    var imsiEnc: String? = null

    /**
     * These four are lateinit too, so they must be assigned before any read.
     */
    lateinit var deviceUuid: String
    lateinit var deviceUuidEnc: String
    lateinit var deviceModel: String
    lateinit var manufacturer: String

    var csiRsrp: Int? = null
    var csiRsrq: Int? = null
    var csiSinr: Int? = null
    var cqi: Int? = null
    var cellSessionStartTime: Long? = null
    /**
     * This is non-null with a 0 default, so an unset duration reads the same as a zero-length one.
     * The same holds for configurationLoadTimeMs.
     */
    var cellSessionDuration: Long = 0L
    var cellTimeOfFix: Long? = null
    var elapsedRealtime: Long? = null

    var dataPathNetworkType: String? = null
    var dataPathPlmn: String? = null
    var dataPathDnsServers: List<String>? = null
    var dataPathCapabilities: List<String>? = null
    var dataPathIpAddresses: List<String>? = null
    
    /**
     * List elements are serialized too, so DataPathRouteData must be Serializable, and so must the
     * concrete list instance that is assigned.
     */
    var dataPathRoutes: List<DataPathRouteData>? = null

    var dataPathBlocked: Boolean? = null
    var dataPathDomains: String? = null
    var dataPathDataStallMethod: String? = null
    var dataPathDhcpServer: String? = null
    var dataPathConsecutiveTimeouts: Int? = null

    var dataPathUsageRx: Long? = null
    var dataPathUsageTx: Long? = null

    var dataPathCollectionPeriod: Int? = null
    var dataPathSessionId: String? = null
    var dataPathDataSessionId: String? = null
    var dataPathInterruptedByAppDeath: Boolean? = null
    var cellRssi: Int? = null
    var cellRawUsageRx: Long? = null
    var cellRawUsageTx: Long? = null

    var hostLatencyDataSessionId: String? = null
    var hostLatencyHost: String? = null
    var hostLatencyAvgJitter: String? = null
    var hostLatencyMaxJitter: String? = null
    var hostLatencyAvgLatency: String? = null
    var hostLatencyMaxLatency: String? = null
    var hostLatencyNetworkType: String? = null
    var hostLatencyCount: Int? = null

    var dataPathDownstreamBandwidth: Int? = null
    var dataPathUpstreamBandwidth: Int? = null
    var dataPathPacketFailRate: Int? = null
    var dataPathOutOfDataServiceDuration: Long? = null
    var hasCarrierPrivileges: Boolean? = null

    /**
     * The same rule as dataPathRoutes applies: the CMMetadata elements and the list instance must
     * be Serializable.
     */
    var cmMetaDataList: List<CMMetadata>? = null
}
