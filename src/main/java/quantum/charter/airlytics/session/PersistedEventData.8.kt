package quantum.charter.airlytics.session

import java.io.Serializable
import quantum.charter.airlytics.database.PurgedEventsForSession
import quantum.charter.airlytics.events.connection.wifi.scan.ScanResultData

// This file is one slice of the PersistedEventData class. It holds the Wi-Fi, cell,
// radio and device state fields that this slice owns, with their read access, and
// setters for fields declared in other slices. The fields and members this slice
// uses but does not declare are listed below:
//   private var activeVpnDetected: Boolean?
//   private var airlyticsInitTime: Long?
//   private var apAvgJitter: Int?
//   private var apAvgLatency: Int?
//   private var apCount: Int?
//   private var apMaxJitter: Int?
//   private var apMaxLatency: Int?
//   private var apMinJitter: Int?
//   private var apMinLatency: Int?
//   private var apSamplesJitter: Int?
//   private var apSamplesLatency: Int?
//   private var apTimeouts: Int?
//   private var appVisitId: String?
//   private var auaid: String?
//   private var avgLinkSpeed: Int?
//   private var avgRssi: Int?
//   private var bandWidth: Int?
//   private var batteryCharging: Boolean?
//   private var batteryHealth: String?
//   private var batteryLevel: Int?
//   private var bssid: String?
//   private var carrierId: Int?
//   private var carrierName: String?
//   private var cbrsCellSessionId: String?
//   private var cbrsCellSessionStartTime: Long?
//   private var cellInterruptedByAppDeath: Boolean?
//   private var cellLatencyAvgJitter: Int?
//   private var cellLatencyAvgLatency: Int?
//   private var cellLatencyCount: Int?
//   private var cellLatencyMaxJitter: Int?
//   private var cellLatencyMaxLatency: Int?
//   private var cellLatencyMinJitter: Int?
//   private var cellLatencyMinLatency: Int?
//   private var cellLatencySamplesJitter: Int?
//   private var cellLatencySamplesLatency: Int?
//   private var cellLatencyTimeouts: Int?
//   private var cellNetworkStandard: String?
//   private var cellNetworkType: String?
//   private var isAppInBackground: Boolean
//   private var isDeviceRooted: Boolean?
//   private var isOpportunistic: Boolean?
//   private var isPowerSaveMode: Boolean?
//   private var isSimEmbedded: Boolean?
//   private var isSingleSim: Boolean?
//   private var wifiThroughputUsage: Long?
//   private var wifiTimeOfFix: Long?
//   private var wifiUsageProvider: String?
//   private var wifiUsageRx: Long?
//   private var wifiUsageTx: Long?
//   private var appName: String
//   private var appVersion: String
//   private var airlyticsVersionName: String
//   private var apiLevel: Int
//   private var appVersionCode: String
class PersistedEventData : Serializable {
    /**
     * The class is Java-serialized. With a default serialVersionUID, adding, removing or retyping
     * a field changes the stream class descriptor. Instances stored under the old layout then fail
     * to deserialize with InvalidClassException.
     */
    fun getWifiThroughputUsage(): Long? = wifiThroughputUsage

    fun getWifiThroughputElapsed(): Long? = wifiThroughputElapsed

    fun getWifiThroughputAlgorithm(): String? = wifiThroughputAlgorithm

    fun getWifiThroughputBps(): Long? = wifiThroughputBps

    fun getWifiThroughputSize(): Long? = wifiThroughputSize

    fun getWifiThroughputSpeedBoost(): Boolean? = wifiThroughputSpeedBoost

    fun getWifiTimeOfFix(): Long? = wifiTimeOfFix

    fun getWifiUsageProvider(): String? = wifiUsageProvider

    fun getWifiUsageRx(): Long? = wifiUsageRx

    fun getWifiUsageTx(): Long? = wifiUsageTx

    fun getWifiLatencySamplesJitter(): Int? = wifiLatencySamplesJitter

    fun getWifiLatencyCount(): Int? = wifiLatencyCount

    fun getWifiLatencyAvgLatency(): Int? = wifiLatencyAvgLatency

    fun getWifiLatencyMinLatency(): Int? = wifiLatencyMinLatency

    fun getWifiLatencyMaxLatency(): Int? = wifiLatencyMaxLatency

    fun getWifiLatencySamplesLatency(): Int? = wifiLatencySamplesLatency

    fun getWifiLatencyAvgJitter(): Int? = wifiLatencyAvgJitter

    fun getWifiLatencyMinJitter(): Int? = wifiLatencyMinJitter

    fun getWifiLatencyMaxJitter(): Int? = wifiLatencyMaxJitter

    fun getWifiLatencyTimeouts(): Int? = wifiLatencyTimeouts

    /**
     * This and the setters that follow only overwrite the stored value, with no range or
     * consistency check. For example, a count of 0 next to a non-null average is accepted as
     * given.
     */
    fun setCellInterruptedByAppDeath(value: Boolean?) { cellInterruptedByAppDeath = value }

    fun setCellLatencyCount(value: Int?) { cellLatencyCount = value }

    fun setCellLatencyAvgLatency(value: Int?) { cellLatencyAvgLatency = value }

    fun setCellLatencyMinLatency(value: Int?) { cellLatencyMinLatency = value }

    fun setCellLatencyMaxLatency(value: Int?) { cellLatencyMaxLatency = value }

    fun setCellLatencySamplesLatency(value: Int?) { cellLatencySamplesLatency = value }

    fun setCellLatencyAvgJitter(value: Int?) { cellLatencyAvgJitter = value }

    fun setCellLatencyMinJitter(value: Int?) { cellLatencyMinJitter = value }

    fun setCellLatencyMaxJitter(value: Int?) { cellLatencyMaxJitter = value }

    fun setCellLatencySamplesJitter(value: Int?) { cellLatencySamplesJitter = value }

    fun setCellLatencyTimeouts(value: Int?) { cellLatencyTimeouts = value }

    /**
     * The ap* setters write each statistic independently. Nothing here checks that min is at most
     * avg, or that avg is at most max.
     */
    fun setApCount(value: Int?) { apCount = value }

    fun setApAvgLatency(value: Int?) { apAvgLatency = value }

    fun setApMinLatency(value: Int?) { apMinLatency = value }

    fun setApMaxLatency(value: Int?) { apMaxLatency = value }

    fun setApSamplesLatency(value: Int?) { apSamplesLatency = value }

    fun setApAvgJitter(value: Int?) { apAvgJitter = value }

    fun setApMinJitter(value: Int?) { apMinJitter = value }

    fun setApMaxJitter(value: Int?) { apMaxJitter = value }

    fun setApSamplesJitter(value: Int?) { apSamplesJitter = value }

    fun setApTimeouts(value: Int?) { apTimeouts = value }

    fun isDeviceRooted(): Boolean? = isDeviceRooted

    fun setBatteryCharging(value: Boolean?) { batteryCharging = value }

    fun setBatteryLevel(value: Int?) { batteryLevel = value }

    fun setBatteryHealth(value: String?) { batteryHealth = value }

    fun getScreenState(): String? = screenState
    fun getScreenDimension(): String? = screenDimension

    /**
     * apiLevel is non-null, so this setter accepts only a real Int and cannot clear the field.
     */
    fun setApiLevel(value: Int) { apiLevel = value }
    /**
     * os, osVersion, osBuildNumber, sdkVersion and yamlVersion are non-null and have no setters
     * here. Their getters return whatever was assigned during construction.
     */
    fun getOsVersion(): String = osVersion
    fun getOs(): String = os
    fun getOsBuildNumber(): String = osBuildNumber
    fun getSerialNumber(): String? = serialNumber
    fun getSerialNumberEnc(): String? = serialNumberEnc
    fun getSdkVersion(): String = sdkVersion
    fun getYamlVersion(): String = yamlVersion
    fun setActiveVpnDetected(value: Boolean?) { activeVpnDetected = value }
    /**
     * The parameter is non-null, so a Kotlin caller cannot clear the version name. A Java caller
     * passing null fails the parameter null check at runtime.
     */
    fun setAirlyticsVersionName(value: String) { airlyticsVersionName = value }
    fun setAirlyticsInitTime(value: Long?) { airlyticsInitTime = value }

    fun getTimeZone(): String? = timeZone
    fun setBssid(value: String?) { bssid = value }

    /**
     * appName, appVersion and appVersionCode are non-null Strings. Their setters cannot store null
     * and reject null from Java callers.
     */
    fun setAppName(value: String) { appName = value }
    fun setAppVersion(value: String) { appVersion = value }
    fun setAppVersionCode(value: String) { appVersionCode = value }
    fun setAppVisitId(value: String?) { appVisitId = value }
    fun setAppInBackground(value: Boolean) { isAppInBackground = value }
    /**
     * This is the only Boolean state here exposed as non-null. Callers get false or true, never an
     * unset value.
     */
    fun isAppInBackground(): Boolean = isAppInBackground
    fun getWifiFailureSsid(): String? = wifiFailureSsid
    fun getWifiFailureBssid(): String? = wifiFailureBssid
    fun getWifiConnectionFailureReason(): String? = wifiConnectionFailureReason

    fun getPermissionActivityRecognition(): String? = permissionActivityRecognition
    fun getPermissionIgnoreBatteryOptimization(): String? = permissionIgnoreBatteryOptimization
    fun getPermissionReadPhoneState(): String? = permissionReadPhoneState
    fun getPermissionFineLocation(): String? = permissionFineLocation

    fun getPlayServicesAvailable(): Boolean? = playServicesAvailable

    fun getSubscriptionId(): Int? = subscriptionId

    fun setCarrierId(value: Int?) { carrierId = value }

    fun setCarrierName(value: String?) { carrierName = value }

    fun getSimSlotIndex(): Int? = simSlotIndex

    fun isSimEmbedded(): Boolean? = isSimEmbedded

    fun getSimType(): Int? = simType

    fun isSingleSim(): Boolean? = isSingleSim

    fun isOpportunistic(): Boolean? = isOpportunistic

    fun getOperatorName(): String? = operatorName

    fun getSignalStrengthLevel(): Int? = signalStrengthLevel

    fun getSignalStrengthAsuLevel(): Int? = signalStrengthAsuLevel

    fun getRsrp(): Int? = rsrp

    fun getRsrq(): Int? = rsrq

    fun getRssnr(): Int? = rssnr

    fun getSsRsrp(): Int? = ssRsrp

    fun getSsRsrq(): Int? = ssRsrq

    fun getSsSinr(): Int? = ssSinr

    fun setCellNetworkType(value: String?) { cellNetworkType = value }

    fun setCellNetworkStandard(value: String?) { cellNetworkStandard = value }

    fun setCbrsCellSessionId(value: String?) { cbrsCellSessionId = value }

    fun setCbrsCellSessionStartTime(value: Long?) { cbrsCellSessionStartTime = value }

    fun getRegularCellSessionId(): String? = regularCellSessionId

    fun getNrarfcn(): Int? = nrarfcn

    fun getPci(): Int? = pci

    fun getTac(): Int? = tac

    fun getToCellId(): Int? = toCellId

    fun getToPLMN(): Int? = toPLMN

    fun getTimingAdvance(): Int? = timingAdvance

    fun setBandWidth(value: Int?) { bandWidth = value }

    fun getWifiSsidSessionId(): String? = wifiSsidSessionId

    fun getWifiSsidSessionStartTime(): Long? = wifiSsidSessionStartTime

    /**
     * This never returns null; it returns 0 until a duration is assigned.
     */
    fun getWifiSsidSessionDuration(): Long = wifiSsidSessionDuration

    fun getWifiBssidSessionId(): String? = wifiBssidSessionId

    fun getWifiBssidSessionStartTime(): Long? = wifiBssidSessionStartTime

    fun getWifiBssidSessionDuration(): Long = wifiBssidSessionDuration

    fun getWifiSessionStartTime(): Long? = wifiSessionStartTime

    fun getWifiSessionDuration(): Long = wifiSessionDuration

    fun getWifiCaptivePortal(): Boolean? = wifiCaptivePortal

    fun getWifiEnabled(): Boolean? = wifiEnabled

    fun getWifiInterruptedByAppDeath(): Boolean? = wifiInterruptedByAppDeath

    fun getWifiLinkSpeed(): Int? = wifiLinkSpeed

    fun getWifiRssi(): Int? = wifiRssi

    fun getWifiStandard(): String? = wifiStandard

    fun getWifiMillisToAccessInternet(): Long? = wifiMillisToAccessInternet

    /**
     * Before any assignment this returns 0, not null, because of the field's initializer.
     */
    fun getWifiRawUsageRx(): Long? = wifiRawUsageRx

    fun getWifiRawUsageTx(): Long? = wifiRawUsageTx

    fun getSsid(): String? = ssid

    /**
     * This returns the stored list reference itself, not a copy.
     */
    fun getScanData(): List<ScanResultData>? = scanData

    fun getScanDataCount(): Int? = scanDataCount

    fun getSecurity(): String? = security

    fun getWifiGateways(): List<String>? = wifiGateways

    fun getWifiFqdn(): String? = wifiFqdn

    fun getWifiFriendlyName(): String? = wifiFriendlyName

    fun getPreviousDataPathSessionID(): String? = previousDataPathSessionID

    fun getTetherTypeList(): List<String>? = tetherTypeList

    fun getTetherHostCount(): Int? = tetherHostCount


    fun isPowerSaveMode(): Boolean? = isPowerSaveMode

    fun getSatelliteCount(): Int? = satelliteCount

    fun setAuaid(value: String?) { auaid = value }

    fun setAvgLinkSpeed(value: Int?) { avgLinkSpeed = value }

    fun setAvgRssi(value: Int?) { avgRssi = value }

    fun getTechnologyTransition(): String? = technologyTransition

    fun getPurgedEventsList(): List<PurgedEventsForSession>? = purgedEventsList

    fun getTransitionActivity(): String? = transitionActivity

    fun getTransitionDuration(): Long? = transitionDuration

    fun getTransitionReason(): String? = transitionReason

    fun getTransitionType(): String? = transitionType

    fun getSystemUpTime(): Long? = systemUpTime

    fun getTdcsFlags(): String? = tdcsFlags

    fun getRebootCount(): Int? = rebootCount

    fun getRebootShutdownTime(): Long? = rebootShutdownTime

    fun getPhoneCallType(): String? = phoneCallType

    fun getToIPAddress(): String? = toIPAddress

    fun getRoaming(): Boolean? = roaming

    /**
     * This has no initializer and is non-null, so every constructor must set it. Outside code can
     * read it through the generated getSessionId() but can only change it from inside this class.
     */
    var sessionId: String
        private set
    /**
     * This stays null until the class assigns it, so readers must handle a missing value.
     */
    var propertyPersistenceData: PropertyPersistenceData? = null
        private set
    /**
     * Each of these fields is private, so Kotlin generates no JVM accessor for it and the
     * hand-written getX()/isX() functions do not collide with one. Widening any of them to public
     * or internal generates a getter with the same JVM signature and fails with a declaration
     * clash. The non-null ones here have no initializer, so every constructor must assign them
     * before it returns.
     */
    private var yamlVersion: String
    private var sdkVersion: String
    private var os: String
    private var osBuildNumber: String
    private var osVersion: String
    private var security: String? = null
    private var serialNumber: String? = null
    private var serialNumberEnc: String? = null
    private var ssid: String? = null
    private var timeZone: String? = null
    private var wifiFailureSsid: String? = null
    private var wifiFailureBssid: String? = null
    private var wifiConnectionFailureReason: String? = null
    private var subscriptionId: Int? = null
    /**
     * The declared type is the List interface, but serialization writes the runtime object. The
     * list assigned here must be a serializable implementation, or writing the whole record throws
     * NotSerializableException.
     */
    private var wifiGateways: List<String>? = null
    private var wifiFqdn: String? = null
    private var wifiFriendlyName: String? = null

    private var wifiLinkSpeed: Int? = null
    private var wifiRssi: Int? = null
    private var wifiStandard: String? = null

    private var wifiCaptivePortal: Boolean? = null
    private var regularCellSessionId: String? = null

    private var wifiBssidSessionId: String? = null
    private var wifiBssidSessionStartTime: Long? = null
    /**
     * The duration fields are non-null Longs that start at 0, while the matching start times are
     * nullable. A session with no start time can therefore still report a duration of 0.
     */
    private var wifiBssidSessionDuration: Long = 0

    private var wifiSsidSessionDuration: Long = 0

    private var wifiSessionStartTime: Long? = null
    private var wifiSessionDuration: Long = 0

    private var wifiInterruptedByAppDeath: Boolean? = null

    private var wifiLatencyAvgJitter: Int? = null

    private var wifiLatencyAvgLatency: Int? = null

    /**
     * These two start at 0 rather than null, unlike the other nullable fields. A reader sees 0
     * until something assigns a value, and null only if null is assigned explicitly.
     */
    private var wifiRawUsageRx: Long? = 0
    private var wifiRawUsageTx: Long? = 0


    /**
     * Nullable Booleans like this one have three states. null means nothing was ever assigned,
     * which callers must keep distinct from false.
     */
    private var wifiEnabled: Boolean? = null
    /**
     * ScanResultData elements are written along with this record, so that class and everything it
     * references must also be serializable. scanDataCount is a separate field, and nothing in this
     * class derives it from the list's size.
     */
    private var scanData: List<ScanResultData>? = null
    private var scanDataCount: Int? = null

    private var screenDimension: String? = null
    private var screenState: String? = null

    private var permissionFineLocation: String? = null
    private var permissionIgnoreBatteryOptimization: String? = null
    private var permissionActivityRecognition: String? = null
    private var playServicesAvailable: Boolean? = null
    private var wifiMillisToAccessInternet: Long? = null

    private var rebootShutdownTime: Long? = null

    private var wifiLatencyTimeouts: Int? = null

    private var wifiLatencyMaxLatency: Int? = null

    private var wifiLatencyMaxJitter: Int? = null

    private var wifiLatencySamplesJitter: Int? = null

    private var wifiLatencySamplesLatency: Int? = null

    private var tdcsFlags: String? = null

    private var wifiSsidSessionId: String? = null
    private var wifiSsidSessionStartTime: Long? = null

    private var wifiLatencyMinJitter: Int? = null

    private var wifiLatencyCount: Int? = null

    private var wifiLatencyMinLatency: Int? = null

    private var wifiThroughputAlgorithm: String? = null
    private var wifiThroughputBps: Long? = null
    private var wifiThroughputElapsed: Long? = null
    private var wifiThroughputSize: Long? = null
    private var wifiThroughputSpeedBoost: Boolean? = null

    /**
     * PurgedEventsForSession elements are serialized with the record, so the same serializable
     * requirement applies to that type.
     */
    private var purgedEventsList: List<PurgedEventsForSession>? = null

    private var nrarfcn: Int? = null

    private var pci: Int? = null

    private var tac: Int? = null

    private var toCellId: Int? = null

    private var toIPAddress: String? = null

    private var toPLMN: Int? = null

    private var timingAdvance: Int? = null

    private var tetherTypeList: List<String>? = null

    private var tetherHostCount: Int? = null

    private var roaming: Boolean? = null

    private var satelliteCount: Int? = null

    private var transitionDuration: Long? = null

    private var transitionType: String? = null
    private var transitionReason: String? = null

    private var transitionActivity: String? = null

    private var technologyTransition: String? = null

    private var rebootCount: Int? = null

    private var systemUpTime: Long? = null

    private var phoneCallType: String? = null

    private var ssRsrp: Int? = null
    private var ssRsrq: Int? = null

    private var rsrp: Int? = null
    private var rsrq: Int? = null
    private var rssnr: Int? = null

    private var simType: Int? = null

    private var permissionReadPhoneState: String? = null
    private var previousDataPathSessionID: String? = null

    private var simSlotIndex: Int? = null
    private var signalStrengthLevel: Int? = null

    private var operatorName: String? = null

    private var signalStrengthAsuLevel: Int? = null
    private var ssSinr: Int? = null

}
