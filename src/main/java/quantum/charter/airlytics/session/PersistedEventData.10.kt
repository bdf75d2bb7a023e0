package quantum.charter.airlytics.session

import java.io.Serializable
import quantum.charter.airlytics.database.PurgedEventsForSession
import quantum.charter.airlytics.events.connection.cellular.neighbor.CellNeighborData
import quantum.charter.airlytics.events.connection.wifi.scan.ScanResultData

/**
 * Java serialization is used with no serialVersionUID declared, so the JVM derives one from the
 * class shape. Adding, removing, renaming or retyping any field or member changes that value, and
 * copies written before the change then fail to read back with InvalidClassException. Every value
 * held in a field must be Serializable at runtime too, or writing the object throws
 * NotSerializableException.
 */
class PersistedEventData : Serializable {

    /**
     * Every nullable field starts as null and each matching setter accepts null, so null means the
     * value was not collected or was cleared. Each setter call overwrites the stored value
     * outright, with no merging of old and new.
     */
    private var isOpportunistic: Boolean? = null
    private var isPowerSaveMode: Boolean? = null
    private var isSimEmbedded: Boolean? = null
    private var isSingleSim: Boolean? = null
    /**
     * Non-null with a false default, unlike the Boolean? flags above. A BSSID session that was
     * never marked active reads as false rather than as unknown.
     */
    private var isWifiBssidSessionActive: Boolean = false
    private var meid: String? = null
    private var meidEnc: String? = null
    private var minLinkSpeed: Int? = null
    private var minRssi: Int? = null
    private var mnc: String? = null
    private var mobility: String? = null
    private var mobilitySessionStartTime: Long? = null
    private var nci: Long? = null
    /**
     * Serialization walks into these lists, so both the concrete list class and every
     * CellNeighborData, PurgedEventsForSession, ScanResultData or String element must be
     * Serializable. A null list and an empty list stay distinct: null means no list was set or
     * null was passed in.
     */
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
    private var scanData: List<ScanResultData>? = null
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
    private var tetherTypeList: List<String>? = null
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
    private var wifiGateways: List<String>? = null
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
    /**
     * The lateinit fields have no default, so reading one before its setter has run throws
     * UninitializedPropertyAccessException. Serialization writes an unset one as null, and after
     * reading back it is still unset, so the restored copy throws in the same way.
     */
    private lateinit var sessionId: String
    /**
     * Held as a nested object, so it is serialized together with this one, and its class must be
     * Serializable as well. Null is allowed and is written as null.
     */
    private var propertyPersistenceData: PropertyPersistenceData? = null
    private lateinit var sdkVersion: String
    /**
     * Unlike the nullable fields, this starts at 0, so a stored duration of 0 cannot be told apart
     * from one that was never set.
     */
    private var mobilitySessionDuration: Long = 0
    private lateinit var os: String
    private lateinit var osBuildNumber: String
    private lateinit var osVersion: String
    /**
     * Non-null with a default of 0, like mobilitySessionDuration, and its setter takes a non-null
     * Long, so this field has no way to hold "unknown".
     */
    private var wifiBssidSessionDuration: Long = 0

    fun setMeid(meid: String?) {
        this.meid = meid
    }

    fun setMeidEnc(meidEnc: String?) {
        this.meidEnc = meidEnc
    }

    fun setMinLinkSpeed(minLinkSpeed: Int?) {
        this.minLinkSpeed = minLinkSpeed
    }

    fun setMinRssi(minRssi: Int?) {
        this.minRssi = minRssi
    }

    fun setMnc(mnc: String?) {
        this.mnc = mnc
    }

    fun setMobility(mobility: String?) {
        this.mobility = mobility
    }

    /**
     * Takes Long rather than Long?, so a caller that holds a nullable duration has to choose a
     * substitute value, such as 0, before calling.
     */
    fun setMobilitySessionDuration(mobilitySessionDuration: Long) {
        this.mobilitySessionDuration = mobilitySessionDuration
    }

    fun setMobilitySessionStartTime(mobilitySessionStartTime: Long?) {
        this.mobilitySessionStartTime = mobilitySessionStartTime
    }

    fun setNci(nci: Long?) {
        this.nci = nci
    }

    /**
     * Keeps the caller's list itself rather than a copy. Later changes to a mutable list passed
     * here show up in this object and in whatever is serialized next.
     */
    fun setNeighbors(neighbors: List<CellNeighborData>?) {
        this.neighbors = neighbors
    }

    fun setNrType(nrType: String?) {
        this.nrType = nrType
    }

    fun setNrarfcn(nrarfcn: Int?) {
        this.nrarfcn = nrarfcn
    }

    fun setOperatorName(operatorName: String?) {
        this.operatorName = operatorName
    }

    fun setOpportunistic(isOpportunistic: Boolean?) {
        this.isOpportunistic = isOpportunistic
    }

    /**
     * Non-null because os is lateinit. os, osBuildNumber, osVersion, sdkVersion and sessionId each
     * need their setter called before they are read, on this object or on a copy restored from
     * serialized data.
     */
    fun setOs(os: String) {
        this.os = os
    }

    fun setOsBuildNumber(osBuildNumber: String) {
        this.osBuildNumber = osBuildNumber
    }

    fun setOsVersion(osVersion: String) {
        this.osVersion = osVersion
    }

    fun setPci(pci: Int?) {
        this.pci = pci
    }

    fun setPermissionActivityRecognition(permissionActivityRecognition: String?) {
        this.permissionActivityRecognition = permissionActivityRecognition
    }

    fun setPermissionFineLocation(permissionFineLocation: String?) {
        this.permissionFineLocation = permissionFineLocation
    }

    fun setPermissionIgnoreBatteryOptimization(permissionIgnoreBatteryOptimization: String?) {
        this.permissionIgnoreBatteryOptimization = permissionIgnoreBatteryOptimization
    }

    fun setPermissionReadPhoneState(permissionReadPhoneState: String?) {
        this.permissionReadPhoneState = permissionReadPhoneState
    }

    fun setPhoneCallType(phoneCallType: String?) {
        this.phoneCallType = phoneCallType
    }

    fun setPlayServicesAvailable(playServicesAvailable: Boolean?) {
        this.playServicesAvailable = playServicesAvailable
    }

    fun setPowerSaveMode(isPowerSaveMode: Boolean?) {
        this.isPowerSaveMode = isPowerSaveMode
    }

    fun setPreviousDataPathSessionID(previousDataPathSessionID: String?) {
        this.previousDataPathSessionID = previousDataPathSessionID
    }

    /**
     * Stores the reference as given, so the nested object is shared with the caller. Changes made
     * through either side are visible in both and in the next serialization.
     */
    fun setPropertyPersistenceData(propertyPersistenceData: PropertyPersistenceData?) {
        this.propertyPersistenceData = propertyPersistenceData
    }

    /**
     * Like the other list setters, this keeps the passed list without copying or checking it.
     * Duplicates and empty lists are stored exactly as received.
     */
    fun setPurgedEventsList(purgedEventsList: List<PurgedEventsForSession>?) {
        this.purgedEventsList = purgedEventsList
    }

    fun setRebootCount(rebootCount: Int?) {
        this.rebootCount = rebootCount
    }

    fun setRebootShutdownTime(rebootShutdownTime: Long?) {
        this.rebootShutdownTime = rebootShutdownTime
    }

    fun setRegularCellSessionId(regularCellSessionId: String?) {
        this.regularCellSessionId = regularCellSessionId
    }

    fun setRoaming(roaming: Boolean?) {
        this.roaming = roaming
    }

    fun setRsrp(rsrp: Int?) {
        this.rsrp = rsrp
    }

    fun setRsrq(rsrq: Int?) {
        this.rsrq = rsrq
    }

    fun setRssnr(rssnr: Int?) {
        this.rssnr = rssnr
    }

    fun setSatelliteCount(satelliteCount: Int?) {
        this.satelliteCount = satelliteCount
    }

    fun setScanData(scanData: List<ScanResultData>?) {
        this.scanData = scanData
    }

    fun setScanDataCount(scanDataCount: Int?) {
        this.scanDataCount = scanDataCount
    }

    fun setScreenDimension(screenDimension: String?) {
        this.screenDimension = screenDimension
    }

    fun setScreenState(screenState: String?) {
        this.screenState = screenState
    }

    fun setSdkVersion(sdkVersion: String) {
        this.sdkVersion = sdkVersion
    }

    fun setSecurity(security: String?) {
        this.security = security
    }

    fun setSerialNumber(serialNumber: String?) {
        this.serialNumber = serialNumber
    }

    fun setSerialNumberEnc(serialNumberEnc: String?) {
        this.serialNumberEnc = serialNumberEnc
    }

    fun setSessionId(sessionId: String) {
        this.sessionId = sessionId
    }

    fun setSignalStrengthAsuLevel(signalStrengthAsuLevel: Int?) {
        this.signalStrengthAsuLevel = signalStrengthAsuLevel
    }

    fun setSignalStrengthLevel(signalStrengthLevel: Int?) {
        this.signalStrengthLevel = signalStrengthLevel
    }

    fun setSimEmbedded(isSimEmbedded: Boolean?) {
        this.isSimEmbedded = isSimEmbedded
    }

    fun setSimSlotIndex(simSlotIndex: Int?) {
        this.simSlotIndex = simSlotIndex
    }

    fun setSimType(simType: Int?) {
        this.simType = simType
    }

    fun setSingleSim(isSingleSim: Boolean?) {
        this.isSingleSim = isSingleSim
    }

    fun setSsRsrp(ssRsrp: Int?) {
        this.ssRsrp = ssRsrp
    }

    fun setSsRsrq(ssRsrq: Int?) {
        this.ssRsrq = ssRsrq
    }

    fun setSsSinr(ssSinr: Int?) {
        this.ssSinr = ssSinr
    }

    fun setSsid(ssid: String?) {
        this.ssid = ssid
    }

    fun setSubscriptionId(subscriptionId: Int?) {
        this.subscriptionId = subscriptionId
    }

    fun setSystemUpTime(systemUpTime: Long?) {
        this.systemUpTime = systemUpTime
    }

    fun setTac(tac: Int?) {
        this.tac = tac
    }

    fun setTdcsFlags(tdcsFlags: String?) {
        this.tdcsFlags = tdcsFlags
    }

    fun setTechnologyTransition(technologyTransition: String?) {
        this.technologyTransition = technologyTransition
    }

    fun setTetherHostCount(tetherHostCount: Int?) {
        this.tetherHostCount = tetherHostCount
    }

    fun setTetherTypeList(tetherTypeList: List<String>?) {
        this.tetherTypeList = tetherTypeList
    }

    fun setTimeZone(timeZone: String?) {
        this.timeZone = timeZone
    }

    fun setTimingAdvance(timingAdvance: Int?) {
        this.timingAdvance = timingAdvance
    }

    fun setToCellId(toCellId: Int?) {
        this.toCellId = toCellId
    }

    fun setToIPAddress(toIPAddress: String?) {
        this.toIPAddress = toIPAddress
    }

    fun setToPLMN(toPLMN: Int?) {
        this.toPLMN = toPLMN
    }

    fun setTransitionActivity(transitionActivity: String?) {
        this.transitionActivity = transitionActivity
    }

    fun setTransitionDuration(transitionDuration: Long?) {
        this.transitionDuration = transitionDuration
    }

    fun setTransitionReason(transitionReason: String?) {
        this.transitionReason = transitionReason
    }

    fun setTransitionType(transitionType: String?) {
        this.transitionType = transitionType
    }

    /**
     * The parameter is non-null because the backing flag is non-null. Passing false and never
     * calling this method leave the same state.
     */
    fun setWifiBssidSessionActive(isWifiBssidSessionActive: Boolean) {
        this.isWifiBssidSessionActive = isWifiBssidSessionActive
    }

    /**
     * The duration is stored as given, with no check against wifiBssidSessionStartTime. A negative
     * or inconsistent value is kept exactly as passed.
     */
    fun setWifiBssidSessionDuration(wifiBssidSessionDuration: Long) {
        this.wifiBssidSessionDuration = wifiBssidSessionDuration
    }

    fun setWifiBssidSessionId(wifiBssidSessionId: String?) {
        this.wifiBssidSessionId = wifiBssidSessionId
    }

    fun setWifiBssidSessionStartTime(wifiBssidSessionStartTime: Long?) {
        this.wifiBssidSessionStartTime = wifiBssidSessionStartTime
    }

    fun setWifiCaptivePortal(wifiCaptivePortal: Boolean?) {
        this.wifiCaptivePortal = wifiCaptivePortal
    }

    fun setWifiConnectionFailureReason(wifiConnectionFailureReason: String?) {
        this.wifiConnectionFailureReason = wifiConnectionFailureReason
    }

    fun setWifiEnabled(wifiEnabled: Boolean?) {
        this.wifiEnabled = wifiEnabled
    }

    fun setWifiFailureBssid(wifiFailureBssid: String?) {
        this.wifiFailureBssid = wifiFailureBssid
    }

    fun setWifiFailureSsid(wifiFailureSsid: String?) {
        this.wifiFailureSsid = wifiFailureSsid
    }

    fun setWifiFqdn(wifiFqdn: String?) {
        this.wifiFqdn = wifiFqdn
    }

    fun setWifiFriendlyName(wifiFriendlyName: String?) {
        this.wifiFriendlyName = wifiFriendlyName
    }

    fun setWifiGateways(wifiGateways: List<String>?) {
        this.wifiGateways = wifiGateways
    }

    fun setWifiInterruptedByAppDeath(wifiInterruptedByAppDeath: Boolean?) {
        this.wifiInterruptedByAppDeath = wifiInterruptedByAppDeath
    }

    fun setWifiLatencyAvgJitter(wifiLatencyAvgJitter: Int?) {
        this.wifiLatencyAvgJitter = wifiLatencyAvgJitter
    }

    fun setWifiLatencyAvgLatency(wifiLatencyAvgLatency: Int?) {
        this.wifiLatencyAvgLatency = wifiLatencyAvgLatency
    }

    fun setWifiLatencyCount(wifiLatencyCount: Int?) {
        this.wifiLatencyCount = wifiLatencyCount
    }

    fun setWifiLatencyMaxJitter(wifiLatencyMaxJitter: Int?) {
        this.wifiLatencyMaxJitter = wifiLatencyMaxJitter
    }

    fun setWifiLatencyMaxLatency(wifiLatencyMaxLatency: Int?) {
        this.wifiLatencyMaxLatency = wifiLatencyMaxLatency
    }

    fun setWifiLatencyMinJitter(wifiLatencyMinJitter: Int?) {
        this.wifiLatencyMinJitter = wifiLatencyMinJitter
    }

    fun setWifiLatencyMinLatency(wifiLatencyMinLatency: Int?) {
        this.wifiLatencyMinLatency = wifiLatencyMinLatency
    }

    fun setWifiLatencySamplesJitter(wifiLatencySamplesJitter: Int?) {
        this.wifiLatencySamplesJitter = wifiLatencySamplesJitter
    }

    fun setWifiLatencySamplesLatency(wifiLatencySamplesLatency: Int?) {
        this.wifiLatencySamplesLatency = wifiLatencySamplesLatency
    }

    fun setWifiLatencyTimeouts(wifiLatencyTimeouts: Int?) {
        this.wifiLatencyTimeouts = wifiLatencyTimeouts
    }

    fun setWifiLinkSpeed(wifiLinkSpeed: Int?) {
        this.wifiLinkSpeed = wifiLinkSpeed
    }

    fun setWifiMillisToAccessInternet(wifiMillisToAccessInternet: Long?) {
        this.wifiMillisToAccessInternet = wifiMillisToAccessInternet
    }

    fun setWifiRawUsageRx(wifiRawUsageRx: Long?) {
        this.wifiRawUsageRx = wifiRawUsageRx
    }

    fun setWifiRawUsageTx(wifiRawUsageTx: Long?) {
        this.wifiRawUsageTx = wifiRawUsageTx
    }

    fun setWifiRssi(wifiRssi: Int?) {
        this.wifiRssi = wifiRssi
    }

    fun setWifiSessionDuration(wifiSessionDuration: Long) {
        this.wifiSessionDuration = wifiSessionDuration
    }

    fun setWifiSessionStartTime(wifiSessionStartTime: Long?) {
        this.wifiSessionStartTime = wifiSessionStartTime
    }

    fun setWifiSsidSessionActive(isWifiSsidSessionActive: Boolean) {
        this.isWifiSsidSessionActive = isWifiSsidSessionActive
    }

    fun setWifiSsidSessionDuration(wifiSsidSessionDuration: Long) {
        this.wifiSsidSessionDuration = wifiSsidSessionDuration
    }

    fun setWifiSsidSessionId(wifiSsidSessionId: String?) {
        this.wifiSsidSessionId = wifiSsidSessionId
    }

    fun setWifiSsidSessionStartTime(wifiSsidSessionStartTime: Long?) {
        this.wifiSsidSessionStartTime = wifiSsidSessionStartTime
    }

    fun setWifiStandard(wifiStandard: String?) {
        this.wifiStandard = wifiStandard
    }

    fun setWifiThroughputAlgorithm(wifiThroughputAlgorithm: String?) {
        this.wifiThroughputAlgorithm = wifiThroughputAlgorithm
    }

    fun setWifiThroughputBps(wifiThroughputBps: Long?) {
        this.wifiThroughputBps = wifiThroughputBps
    }

    fun setWifiThroughputElapsed(wifiThroughputElapsed: Long?) {
        this.wifiThroughputElapsed = wifiThroughputElapsed
    }

    fun setWifiThroughputSize(wifiThroughputSize: Long?) {
        this.wifiThroughputSize = wifiThroughputSize
    }

    fun setWifiThroughputSpeedBoost(wifiThroughputSpeedBoost: Boolean?) {
        this.wifiThroughputSpeedBoost = wifiThroughputSpeedBoost
    }

    fun setWifiThroughputUsage(wifiThroughputUsage: Long?) {
        this.wifiThroughputUsage = wifiThroughputUsage
    }

    fun setWifiTimeOfFix(wifiTimeOfFix: Long?) {
        this.wifiTimeOfFix = wifiTimeOfFix
    }

    fun setWifiUsageProvider(wifiUsageProvider: String?) {
        this.wifiUsageProvider = wifiUsageProvider
    }

    fun setWifiUsageRx(wifiUsageRx: Long?) {
        this.wifiUsageRx = wifiUsageRx
    }

    fun setWifiUsageTx(wifiUsageTx: Long?) {
        this.wifiUsageTx = wifiUsageTx
    }

    fun setYamlVersion(yamlVersion: String) {
        this.yamlVersion = yamlVersion
    }

}
