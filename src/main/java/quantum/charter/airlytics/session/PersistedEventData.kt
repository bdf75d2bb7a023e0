/*
 * Keeps the latest known values of many session attributes and turns them into the JSON body of
 * each outgoing event. setData takes each incoming DefaultEvent, matches its type name, and hands
 * it to a setter that copies the event's fields into this object's private properties; most
 * setters also stamp the event with the time since the last location update. getOutputEventJson
 * then asks propertyPersistenceData which output property names the event type needs, maps each
 * name to a field name through PropertyMap, reads that field by reflection, and finally runs
 * cleanUpData to reset the state that belongs only to that event type. A field therefore holds the
 * event's value only if setData ran for the event first, and anything not reset carries over into
 * later events. Configuration changes arrive through a listener registered at construction.
 */
package quantum.charter.airlytics.session

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.io.Serializable
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import quantum.charter.airlytics.AirlyticsThread
import quantum.charter.airlytics.configuration.ConfigurationData
import quantum.charter.airlytics.database.PurgedEventsForSession
import quantum.charter.airlytics.error.ErrorHelper
import quantum.charter.airlytics.error.ErrorLevel
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.events.SimpleDataEvent
import quantum.charter.airlytics.events.battery.BatteryInfoEvent
import quantum.charter.airlytics.events.change_configuration.ChangeConfigurationEvent
import quantum.charter.airlytics.events.cm.CMMetadata
import quantum.charter.airlytics.events.cm.CMMetadataChangeEvent
import quantum.charter.airlytics.events.cm.CMPermissionListEvent
import quantum.charter.airlytics.events.cm.CMScpConnectionEvent
import quantum.charter.airlytics.events.cm.CMStateEvent
import quantum.charter.airlytics.events.cm.CMWifiEvent
import quantum.charter.airlytics.events.common.Event
import quantum.charter.airlytics.events.common.PropertyMap
import quantum.charter.airlytics.events.common.session.EventSessionManager
import quantum.charter.airlytics.events.connection.ApLatencyEvent
import quantum.charter.airlytics.events.connection.HostLatencyEvent
import quantum.charter.airlytics.events.connection.LatencyEvent
import quantum.charter.airlytics.events.connection.PeriodicDataUsageEvent
import quantum.charter.airlytics.events.connection.ThroughputEvent
import quantum.charter.airlytics.events.connection.cellular.CellSessionStartEvent
import quantum.charter.airlytics.events.connection.cellular.CellSessionStopEvent
import quantum.charter.airlytics.events.connection.cellular.CellSignalChangedEvent
import quantum.charter.airlytics.events.connection.cellular.CellTransitionEvent
import quantum.charter.airlytics.events.connection.cellular.DSDSCellSignalStrengthEvent
import quantum.charter.airlytics.events.connection.cellular.LowCellSignalEvent
import quantum.charter.airlytics.events.connection.cellular.SubscriptionInfoEvent
import quantum.charter.airlytics.events.connection.cellular.neighbor.CellNeighborData
import quantum.charter.airlytics.events.connection.cellular.neighbor.CellNeighborEvent
import quantum.charter.airlytics.events.connection.data_path.DataPathChangedEvent
import quantum.charter.airlytics.events.connection.data_path.DataPathRouteData
import quantum.charter.airlytics.events.connection.data_path.DataPathStartEvent
import quantum.charter.airlytics.events.connection.data_path.DataPathStopEvent
import quantum.charter.airlytics.events.connection.wifi.LinkSpeedEvent
import quantum.charter.airlytics.events.connection.wifi.RSSIEvent
import quantum.charter.airlytics.events.connection.wifi.SatelliteCountEvent
import quantum.charter.airlytics.events.connection.wifi.WifiConnectFailureEvent
import quantum.charter.airlytics.events.connection.wifi.WifiOffEvent
import quantum.charter.airlytics.events.connection.wifi.WifiOnEvent
import quantum.charter.airlytics.events.connection.wifi.WifiSessionStartEvent
import quantum.charter.airlytics.events.connection.wifi.WifiSessionStopEvent
import quantum.charter.airlytics.events.connection.wifi.WifiSuggestAuthFailureEvent
import quantum.charter.airlytics.events.connection.wifi.scan.ScanResultData
import quantum.charter.airlytics.events.connection.wifi.scan.ScanResultEvent
import quantum.charter.airlytics.events.error.ErrorEvent
import quantum.charter.airlytics.events.initialization.InitializationEvent
import quantum.charter.airlytics.events.location.LocationUpdateEvent
import quantum.charter.airlytics.events.location.TimeZoneChangedEvent
import quantum.charter.airlytics.events.movement.MobilityEvent
import quantum.charter.airlytics.events.permission.PermissionChangedEvent
import quantum.charter.airlytics.events.phone.VoiceCallEvent
import quantum.charter.airlytics.events.purge.PurgedEventsEvent
import quantum.charter.airlytics.events.reboot.RebootEvent
import quantum.charter.airlytics.events.tether.TetherChangedEvent
import quantum.charter.airlytics.events.tether.TetherStartEvent
import quantum.charter.airlytics.lifecycle.AppLifecycleListener
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.logging.called
import quantum.charter.airlytics.utils.EventUtils
import quantum.charter.airlytics.utils.LocationUtils
import quantum.charter.airlytics.utils.toJSONObject

class PersistedEventData @JvmOverloads constructor(
    private var sessionId: String = UUID.randomUUID().toString(),
    internal var propertyPersistenceData: PropertyPersistenceData? = null,
    private var configurationData: ConfigurationData = ConfigurationData()
) : Serializable {    private val undefined = "undefined"
    /**
     * zeroInteger and zeroLong are the reset values for the non-null counters and durations. The
     * clean methods put durations back to zeroLong rather than null, so those fields read 0
     * between sessions instead of disappearing.
     */
    private var zeroInteger = 0
    private var zeroLong = 0L
    /**
     * Stays null until setLibraryInfo or setAirlyticsInitTime supplies the library start time.
     */
    private var airlyticsInitTime: Long? = null
    /**
     * Default library version name. setLibraryInfo or setAirlyticsVersionName replaces it, and
     * coreVersion exposes it.
     */
    private var airlyticsVersionName: String = "4.7.4"
    /**
     * appName, appVersion and appVersionCode start as the "undefined" placeholder.
     * setInitEventData copies the event's version name only while appVersion still equals that
     * placeholder, so a version already read from PackageManager by retrieveApplicationVersion
     * wins over the Initialization event's.
     */
    private var appName = undefined
    private var appVersion = undefined
    private var appVersionCode = undefined
    /**
     * The first init block overwrites this with Build.VERSION.SDK_INT. An Initialization event
     * with a non-null apiLevel replaces it again.
     */
    private var apiLevel = zeroInteger
    /**
     * Computed by setCellSessionStopEventData from the start time of whichever session kind
     * (regular or CBRS) is stopping. cleanCellSessionData resets it to 0 afterwards.
     */
    private var cellSessionDuration = zeroLong
    /**
     * Written as a pair by setCellUsageData on cell session stop and on periodic cell or CBRS
     * usage events. cleanCellSessionData nulls them; the periodic-usage clean step leaves them.
     */
    private var cellUsageRx: Long? = null
    private var cellUsageTx: Long? = null
    var configurationLoadTimeMs = zeroLong
    /**
     * Mirrors configurationData.configurationVersion. It is refreshed whenever
     * updateConfigurationData runs, whether from the listener or from setInitialEventData.
     */
    private var configurationVersion = undefined
    private var deviceModel = undefined
    /**
     * deviceUuid and deviceUuidEnc both come from setApplicationData.
     */
    private var deviceUuid = undefined
    private var deviceUuidEnc = undefined
    /**
     * elapsedRealtime and systemUpTime are set by the initialization, Wi-Fi on/off, session stop
     * and periodic usage setters. cleanUpData clears them again after the initialization, Wi-Fi
     * on/off, cell session stop, Wi-Fi session stop and periodic usage events, so they do not ride
     * along in unrelated events.
     */
    private var elapsedRealtime: Long? = null
    /**
     * Validates and formats coordinates inside updateLocationData. The conversions to string and
     * float both go through it, so the stored string and float forms of a coordinate agree.
     */
    private val locationUtils = LocationUtils()
    private var manufacturer = undefined
    private var mobilitySessionDuration = zeroLong
    /**
     * Fixed at "Android" unless setOs changes it.
     */
    private var os: String = "Android"
    /**
     * The first init block fills osBuildNumber and osVersion from Build.DISPLAY and
     * Build.VERSION.RELEASE. An Initialization event replaces each one only when it carries a
     * non-null value.
     */
    private var osBuildNumber = undefined
    private var osVersion = undefined
    /**
     * Nothing in this class derives sdkVersion, so it stays "undefined" until setSdkVersion is
     * called.
     */
    private var sdkVersion = undefined
    private var systemUpTime: Long? = null
    /**
     * Durations for the whole Wi-Fi session and for its BSSID and SSID sub-sessions. Each is
     * computed on the matching stop from its own start time, and cleanWifiSessionData resets all
     * three to 0.
     */
    private var wifiSessionDuration = zeroLong
    private var wifiBssidSessionDuration = zeroLong
    private var wifiSsidSessionDuration = zeroLong
    /**
     * Mirrors configurationData.yamlVersion. updateConfigurationData refreshes it together with
     * configurationVersion.
     */
    private var yamlVersion = undefined
    /**
     * Exposed so the owner can register it for app lifecycle callbacks. Each callback only flips
     * isAppInBackground through setAppInBackground; nothing else changes.
     */
    val appLifecycleListener = object: AppLifecycleListener {
        override fun onAppBackground() {
            setAppInBackground(true)
        }
        override fun onAppForeground() {
            setAppInBackground(false)
        }
    }
    /**
     * Kotlin runs init blocks and property initializers in textual order. This block assigns only
     * fields declared above it, so it must stay below them, or their initializers would overwrite
     * these values. The listener it registers keeps a reference to this instance and ignores the
     * old configuration value.
     */
    init {
        AirlyticsThread.addConfigurationChangedListener { _: ConfigurationData, newValue: ConfigurationData ->
            Logger.d("Configuration updated for " + this::class.simpleName)
            // Swaps in the new configuration. This also changes the limits and prioritization
            // fields that later neighbor and scan-result events are sorted and trimmed with.
            updateConfigurationData(newValue)
        }
        // Version strings come from the constructor's configuration here. Afterwards
        // updateConfigurationData keeps them in step with each replacement.
        configurationVersion = configurationData.configurationVersion
        yamlVersion = configurationData.yamlVersion
        // Build constants give the device fields real values from construction onward.
        // setInitEventData may replace apiLevel, manufacturer, deviceModel, osBuildNumber and
        // osVersion with non-null values from the event.
        apiLevel = Build.VERSION.SDK_INT
        manufacturer = Build.MANUFACTURER
        deviceModel = Build.MODEL
        osBuildNumber = Build.DISPLAY
        osVersion = Build.VERSION.RELEASE
    }
    /**
     * Records when the library was initialized and under which version name; coreVersion exposes
     * the name.
     */
    fun setLibraryInfo(initTime: Long, versionName: String) {
        this.airlyticsInitTime = initTime
        this.airlyticsVersionName = versionName
    }
    /**
     * Walks a chain of type-name comparisons. The first match casts the event to its concrete
     * class and calls that type's setter. A type name that does not match the event's class makes
     * the cast throw ClassCastException. An unknown type falls through without changing any state,
     * and getOutputEventJson then emits whatever values are still stored.
     */
    fun setData(event: DefaultEvent) {
        called()
        // Start/stop of collection, airplane mode, cell on/off/unavailable, CM toggles and
        // TetherStop carry no fields to store. setSimpleEventData only stamps the time since the
        // last location.
        if (event.getType() == Event.CollectingStart.typeName) {
            setSimpleEventData(event as SimpleDataEvent)
        } else if (event.getType() == Event.CollectingStop.typeName) {
            setSimpleEventData(event as SimpleDataEvent)
        } else if (event.getType() == Event.Initialization.typeName) {
            setInitEventData(event as InitializationEvent)
        } else if (event.getType() == Event.AirplaneModeOn.typeName) {
            setSimpleEventData(event as SimpleDataEvent)
        } else if (event.getType() == Event.AirplaneModeOff.typeName) {
            setSimpleEventData(event as SimpleDataEvent)
        } else if (event.getType() == Event.ApLatency.typeName) {
            setApLatencyEventData(event as ApLatencyEvent)
        } else if (event.getType() == Event.BatteryInfo.typeName) {
            setBatteryInfoEventData(event as BatteryInfoEvent)
        } else if (event.getType() == Event.ChangeConfiguration.typeName) {
            setChangeConfigurationEventData(event as ChangeConfigurationEvent)
        } else if (event.getType() == Event.CellNeighbors.typeName) {
            setCellNeighborsEventData(event as CellNeighborEvent)
        } else if (event.getType() == Event.CellOn.typeName) {
            setSimpleEventData(event as SimpleDataEvent)
        } else if (event.getType() == Event.CellOff.typeName) {
            setSimpleEventData(event as SimpleDataEvent)
        } else if (event.getType() == Event.CellSessionStart.typeName) {
            // Regular and DSDS CBRS cell sessions share their start and stop setters. The Event
            // constant passed along decides which id and start time are written; for example,
            // DSDSCBRSSessionStart fills cbrsCellSessionId and cbrsCellSessionStartTime, while
            // CellSessionStart fills regularCellSessionId and cellSessionStartTime.
            setCellSessionStartEventData(Event.CellSessionStart, event as CellSessionStartEvent)
        } else if (event.getType() == Event.CellSessionStop.typeName) {
            setCellSessionStopEventData(Event.CellSessionStop, event as CellSessionStopEvent)
        } else if (event.getType() == Event.CellSignalChanged.typeName) {
            setCellSignalChangedEventData(event as CellSignalChangedEvent)
        } else if (event.getType() == Event.CellTransition.typeName) {
            setCellTransitionEventData(event as CellTransitionEvent)
        } else if (event.getType() == Event.CellUnavailable.typeName) {
            setSimpleEventData(event as SimpleDataEvent)
        } else if (event.getType() == Event.CMMetadataChange.typeName) {
            setCMMetadataChangeEventData(event as CMMetadataChangeEvent)
        } else if (event.getType() == Event.CMPermissionList.typeName) {
            setCMPermissionListEventData(event as CMPermissionListEvent)
        } else if (event.getType() == Event.CMScpConnection.typeName) {
            setCMScpConnectionEventData(event as CMScpConnectionEvent)
        } else if (event.getType() == Event.CMState.typeName) {
            setCMStateEventData(event as CMStateEvent)
        } else if (event.getType() == Event.CMToggleOn.typeName || event.getType() == Event.CMToggleOff.typeName) {
            setSimpleEventData(event as SimpleDataEvent)
        }  else if (event.getType() == Event.CMWiFiOn.typeName || event.getType() == Event.CMWiFiOff.typeName) {
            setCMWifiEventData(event as CMWifiEvent)
        } else if (event.getType() == Event.DataPathChanged.typeName) {
            setDataPathChangedEventData(event as DataPathChangedEvent)
        } else if (event.getType() == Event.DataPathStart.typeName) {
            setDataPathStartEventData(event as DataPathStartEvent)
        } else if (event.getType() == Event.DataPathStop.typeName) {
            setDataPathStopEventData(event as DataPathStopEvent)
        } else if (event.getType() == Event.DSDSCBRSSessionStart.typeName) {
            setCellSessionStartEventData(Event.DSDSCBRSSessionStart, event as CellSessionStartEvent)
        } else if (event.getType() == Event.DSDSCBRSSessionStop.typeName) {
            setCellSessionStopEventData(Event.DSDSCBRSSessionStop, event as CellSessionStopEvent)
        } else if (event.getType() == Event.DSDSCellSignalStrength.typeName) {
            setDSDSCellSignalStrengthEventData(event as DSDSCellSignalStrengthEvent)
        } else if (event.getType() == Event.DSDSLatency.typeName) {
            // DSDSLatency is routed by session id to the Wi-Fi or cell latency fields. A plain
            // Latency event always fills the Wi-Fi latency fields.
            setDSDSLatencyEventData(event as LatencyEvent)
        } else if (event.getType() == Event.DSDSThroughput.typeName) {
            setDSDSThroughputEventData(event as ThroughputEvent)
        } else if (event.getType() == Event.Error.typeName || event.getType() == Event.ErrorCore.typeName) {
            setErrorEventData(event as ErrorEvent)
        } else if (event.getType() == Event.HostLatency.typeName) {
            setHostLatencyEventData(event as HostLatencyEvent)
        } else if (event.getType() == Event.Latency.typeName) {
            setLatencyEventData(event as LatencyEvent)
        } else if (event.getType() == Event.LinkSpeed.typeName) {
            setLinkSpeedEventData(event as LinkSpeedEvent)
        } else if (event.getType() == Event.LocationUpdate.typeName) {
            setLocationUpdateEventData(event as LocationUpdateEvent)
        } else if (event.getType() == Event.LowCellSignal.typeName) {
            setLowCellSignalEventData(event as LowCellSignalEvent)
        } else if (event.getType() == Event.MobilityStart.typeName) {
            setMobilityStartEventData(event as MobilityEvent)
        } else if (event.getType() == Event.MobilityStop.typeName) {
            setMobilityStopEventData(event as MobilityEvent)
        } else if (event.getType() == Event.PeriodicCBRSDataUsage.typeName ||
            event.getType() == Event.PeriodicCellDataUsage.typeName ||
            event.getType() == Event.PeriodicWifiDataUsage.typeName)
        {
            // All three periodic usage types share one setter, which branches on the type to
            // decide whether Wi-Fi or cell usage and ids are written.
            setPeriodicDataUsageEventData(event as PeriodicDataUsageEvent)
        } else if (event.getType() == Event.PermissionChanged.typeName) {
            setPermissionChangedEventData(event as PermissionChangedEvent)
        } else if (event.getType() == Event.PurgedEvents.typeName) {
            setPurgedEventsEventData(event as PurgedEventsEvent)
        } else if (event.getType() == Event.Reboot.typeName) {
            setRebootEventData(event as RebootEvent)
        } else if (event.getType() == Event.RSSIInfo.typeName) {
            setRssiEventData(event as RSSIEvent)
        } else if (event.getType() == Event.SatelliteCount.typeName) {
            setSatelliteCountEventData(event as SatelliteCountEvent)
        } else if (event.getType() == Event.ScanResult.typeName) {
            setScanResultEventData(event as ScanResultEvent)
        } else if (event.getType() == Event.SubscriptionInfo.typeName) {
            setSubscriptionInfoEventData(event as SubscriptionInfoEvent)
        } else if (event.getType() == Event.TetherChanged.typeName) {
            setTetherChangedEventData(event as TetherChangedEvent)
        } else if (event.getType() == Event.TetherStart.typeName) {
            setTetherStartEventData(event as TetherStartEvent)
        } else if (event.getType() == Event.TetherStop.typeName) {
            setSimpleEventData(event as SimpleDataEvent)
        } else if (event.getType() == Event.TimeZoneChanged.typeName) {
            setTimeZoneChangedEventData(event as TimeZoneChangedEvent)
        } else if (event.getType() == Event.VoiceCall.typeName) {
            setVoiceCallEventData(event as VoiceCallEvent)
        } else if (event.getType() == Event.WifiThroughput.typeName) {
            // WifiThroughput always fills the Wi-Fi throughput fields. DSDSThroughput picks Wi-Fi
            // or cell throughput by session id.
            setWifiThroughputEventData(event as ThroughputEvent)
        } else if (event.getType() == Event.WiFiConnectFailure.typeName) {
            setWifiConnectFailureEventData(event as WifiConnectFailureEvent)
        } else if (event.getType() == Event.WifiOff.typeName) {
            setWifiOffEventData(event as WifiOffEvent)
        } else if (event.getType() == Event.WifiOn.typeName) {
            setWifiOnData(event as WifiOnEvent)
        } else if (event.getType() == Event.WifiSuggestAuthFailure.typeName) {
            setWifiSuggestAuthFailureEventData(event as WifiSuggestAuthFailureEvent)
        } else if (event.getType() == Event.WifiSessionStart.typeName) {
            // Plain, BSSID and SSID Wi-Fi sessions share the start and stop setters. The Event
            // constant selects which sub-session id, start time and duration are touched.
            setWifiSessionStartEventData(Event.WifiSessionStart, event as WifiSessionStartEvent)
        } else if (event.getType() == Event.WifiSessionStop.typeName) {
            setWifiSessionStopEventData(Event.WifiSessionStop, event as WifiSessionStopEvent)
        } else if (event.getType() == Event.WifiBssidSessionStart.typeName) {
            setWifiSessionStartEventData(Event.WifiBssidSessionStart, event as WifiSessionStartEvent)
        } else if (event.getType() == Event.WifiBssidSessionStop.typeName) {
            setWifiSessionStopEventData(Event.WifiBssidSessionStop, event as WifiSessionStopEvent)
        } else if (event.getType() == Event.WifiSsidSessionStart.typeName) {
            setWifiSessionStartEventData(Event.WifiSsidSessionStart, event as WifiSessionStartEvent)
        } else if (event.getType() == Event.WifiSsidSessionStop.typeName) {
            setWifiSessionStopEventData(Event.WifiSsidSessionStop, event as WifiSessionStopEvent)
        }
    }
    /**
     * After a periodic usage event is sent, only the uptime pair is reset. Usage values and
     * session ids stay for later events.
     */
    private fun cleanPeriodicDataUsageEventData(data: PeriodicDataUsageEvent) {
        elapsedRealtime = null
        systemUpTime = null
    }
    /**
     * Stores the pair as given, nulls included. The raw-usage fields instead go through
     * validateAndGetUsageValue.
     */
    private fun setCellUsageData(rx: Long?, tx: Long?) {
        this.cellUsageRx = rx
        this.cellUsageTx = tx
    }
    /**
     * From here on, null means no event has supplied the value yet or a clean step reset it after
     * its event was sent.
     */
    private var activeVpnDetected: Boolean? = null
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
    /**
     * Comes from setApplicationData or setAppVisitId; no event setter touches it.
     */
    private var appVisitId: String? = null
    /**
     * Taken from the Initialization event as is, null included.
     */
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
    /**
     * The CBRS and regular cell sessions each keep their own id, while cellSessionId holds
     * whichever of the two was written last. DSDS latency and throughput match their session ids
     * against these two ids when business rules are disabled.
     */
    private var cbrsCellSessionId: String? = null
    /**
     * Holds the message received time of the CBRS session start and serves as the base for the
     * CBRS stop's duration.
     */
    private var cbrsCellSessionStartTime: Long? = null
    /**
     * Written on cell session stop and by setCellInterruptedByAppDeath; cleanCellSessionData
     * resets it.
     */
    private var cellInterruptedByAppDeath: Boolean? = null
    /**
     * Cell latency statistics are written only by setCellLatencyData, which runs when a
     * DSDSLatency event matches the regular or the CBRS cell session. No clean step resets them.
     */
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
    /**
     * Raw usage counters are written through setDetailedUsageData. A later null or 0 keeps the
     * previous value instead of wiping it.
     */
    private var cellRawUsageRx: Long? = null
    private var cellRawUsageTx: Long? = null
    private var cellRssi: Int? = null
    /**
     * Shared current cell session id. Start, stop, signal, low-signal, periodic, latency,
     * throughput and location events overwrite it.
     */
    private var cellSessionId: String? = null
    /**
     * Holds the message received time of the regular cell session start and serves as the base for
     * that session's stop duration.
     */
    private var cellSessionStartTime: Long? = null
    private var cellThroughputBps: Long? = null
    private var cellThroughputElapsed: Long? = null
    private var cellThroughputSize: Long? = null
    private var cellThroughputUsage: Long? = null
    private var cellTimeOfFix: Long? = null
    private var cellUsageProvider: String? = null
    private var ci: Int? = null
    private var cmDeviceId: String? = null
    private var cmEndpoint: String? = null
    private var cmIPv4Address: String? = null
    private var cmIPv6Address: String? = null
    private var cmMacAsr: String? = null
    /**
     * Holds the list reference from the CM metadata event. cleanCMMetadata nulls it once that
     * event is sent.
     */
    private var cmMetaDataList: MutableList<CMMetadata>? = null
    private var cmPermissionList: MutableList<String>? = null
    private var cmRouterMac: String? = null
    private var cmSsid: String? = null
    private var cmState: String? = null
    private var cmWifiOffReason: String? = null
    private var cmWifiOnReason: String? = null
    /**
     * Field name and new value from a ChangeConfiguration event. The value is typed Any so that
     * any configured type can pass straight into the JSON.
     */
    private var configurationField: String? = null
    private var configurationValue: Any? = null
    private var countryIso: String? = null
    private var cqi: Int? = null
    private var csiRsrp: Int? = null
    private var csiRsrq: Int? = null
    private var csiSinr: Int? = null
    /**
     * Data path state is fully replaced by DataPathStart, merged field by field by
     * DataPathChanged, partly updated by DataPathStop, and reset by cleanDataPathSessionData after
     * the stop is sent.
     */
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
    /**
     * Error details from Error or ErrorCore events, reset by cleanErrorData right after each such
     * event is sent, so they never leak into another event.
     */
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
    /**
     * Host latency values are kept as strings exactly as the event supplies them.
     * cleanHostLatencyData clears them after every HostLatency event.
     */
    private var hostLatencyAvgJitter: String? = null
    private var hostLatencyAvgLatency: String? = null
    private var hostLatencyCount: Int? = null
    private var hostLatencyDataSessionId: String? = null
    private var hostLatencyHost: String? = null
    private var hostLatencyMaxJitter: String? = null
    private var hostLatencyMaxLatency: String? = null
    private var hostLatencyNetworkType: String? = null
    /**
     * Device identifiers are copied from the Initialization event together with their Enc
     * counterparts, and none of the clean steps resets them.
     */
    private var imei: String? = null
    private var imeiEnc: String? = null
    private var imsi: String? = null
    private var imsiEnc: String? = null
    private var initialRssi: Int? = null
    private var ipAddress: String? = null
    /**
     * Non-null. appLifecycleListener keeps it current, and it starts as foreground.
     */
    private var isAppInBackground: Boolean = false
    private var isDeviceRooted: Boolean? = null
    private var isOpportunistic: Boolean? = null
    private var isPowerSaveMode: Boolean? = null
    private var isSimEmbedded: Boolean? = null
    private var isSingleSim: Boolean? = null
    /**
     * These flags are toggled only by updateWifiSpecificSessionData on SSID or BSSID starts and
     * stops, or by their setters. The public isWifi…SessionActive methods report true whenever the
     * matching ssid or bssid is empty, whatever the flag says.
     */
    private var isWifiBssidSessionActive: Boolean = false
    private var isWifiSsidSessionActive: Boolean = false
    private var lastLinkSpeed: Int? = null
    private var lastRssi: Int? = null
    /**
     * Location fields are written only by updateLocationData. A missing or out-of-range value
     * leaves the previously stored one in place, so the fields can mix values from different
     * events.
     */
    private var locationAltitude: Float? = null
    private var locationHorizontalAccuracy: Float? = null
    /**
     * Set to the message received time of every event that passes through updateLocationData. It
     * is the base for the time since the last location event and is returned by
     * getLastLocationTimestamp.
     */
    private var locationLastUpdateTimestamp: Long? = null
    private var locationLatitude: Float? = null
    /**
     * The formatted string from LocationUtils is stored, and the float is parsed back from that
     * same string, so the float and string forms of the latitude agree.
     */
    private var locationLatitudeAsString: String? = null
    private var locationLatitudeEnc: String? = null
    private var locationLongitude: Float? = null
    private var locationLongitudeAsString: String? = null
    private var locationLongitudeEnc: String? = null
    /**
     * Names the location inputs that the last updateLocationData call received as null, or is null
     * when all five were present.
     */
    private var locationNullFields: List<String>? = null
    private var locationProvider: String? = null
    /**
     * The time of fix is shared by cell, Wi-Fi, data path and location update events; each one
     * overwrites it.
     */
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
    /**
     * Holds at most neighborResultsLimit entries, sorted by the configured prioritization field.
     * An event with no neighbors leaves the previous list in place.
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
    /**
     * Set by data path start and stop, and reset by cleanDataPathSessionData.
     */
    private var previousDataPathSessionID: String? = null
    private var purgedEventsList: List<PurgedEventsForSession>? = null
    private var rebootCount: Int? = null
    private var rebootShutdownTime: Long? = null
    /**
     * Id of the current non-CBRS cell session. getRegularCellSessionId exposes it.
     */
    private var regularCellSessionId: String? = null
    private var roaming: Boolean? = null
    private var rsrp: Int? = null
    private var rsrq: Int? = null
    private var rssnr: Int? = null
    private var satelliteCount: Int? = null
    /**
     * scanData keeps only the top scanResultsLimit results, while scanDataCount counts every
     * result in the last event.
     */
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
    /**
     * Set only on a BSSID session start, or by its setter; cleanWifiSessionData nulls it.
     */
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
    /**
     * Set at every Wi-Fi session start of any kind. It is the base for wifiSessionDuration at the
     * next stop.
     */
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
    /**
     * Set as a pair by setWifiUsageData from periodic Wi-Fi usage and Wi-Fi session stop events.
     */
    private var wifiUsageRx: Long? = null
    private var wifiUsageTx: Long? = null
    /**
     * The clean methods below run from cleanUpData after an event's JSON has been built. Each one
     * resets the fields that belong only to the event just sent.
     */
    private fun cleanCMMetadata() {
        called()

        cmMetaDataList = null
    }
    private fun cleanCMPermissionListData() {
        called()

        cmPermissionList = null
    }
    /**
     * Resets every field that setCMScpConnectionEventData writes.
     */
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
     * Resets every field that setCMStateEventData writes.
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
     * isCBRS decides which session's id and start time are cleared, so the other kind's session
     * keeps its id and start time. The shared radio, usage and network fields are cleared either
     * way.
     */
    private fun cleanCellSessionData(isCBRS: Boolean) {
        called()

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

        // Durations go back to 0, not null, so the duration field still exists after a stop.
        cellSessionDuration = zeroLong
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
    /**
     * Runs after every ChangeConfiguration event, so the field and value appear only in that
     * event. isSingleSim is kept.
     */
    private fun cleanConfigurationData() {
        called()

        configurationField = null
        configurationValue = null
    }
    /**
     * Also clears screenState, which CellTransition writes too, and activeVpnDetected, which only
     * DataPathStart writes.
     */
    private fun cleanDataPathSessionData() {
        called()

        dataPathSessionId = null
        previousDataPathSessionID = null
        dataPathDataSessionId = null
        dataPathNetworkType = null
        dataPathIpAddresses = null
        dataPathCapabilities = null
        dataPathOutOfDataServiceDuration = null
        dataPathUsageRx = null
        dataPathUsageTx = null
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
        activeVpnDetected = null
    }
    /**
     * Resets every error field, including the level that setErrorEventData defaulted to Warn.
     */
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
     * Only the uptime pair is cleared. Device identity and permissions from the Initialization
     * event stay for all later events.
     */
    private fun cleanInitializationData() {
        called()

        elapsedRealtime = null
        systemUpTime = null
    }
    /**
     * The mobility label, start time and duration are all reset after MobilityStop, so a following
     * stop without a start has no start time to measure from.
     */
    private fun cleanMobilitySessionData() {
        called()

        mobility = null
        mobilitySessionDuration = zeroLong
        mobilitySessionStartTime = null
    }
    /**
     * The purged events list appears only in the PurgedEvents event that carried it.
     */
    private fun cleanPurgedEventsData() {
        called()

        purgedEventsList = null
    }
    private fun cleanRebootData() {
        called()

        rebootShutdownTime = null
        rebootCount = null
    }
    /**
     * Clears the host count and type list after TetherStop. TetherStart and TetherChanged do not
     * clear them.
     */
    private fun cleanTetheringData() {
        called()

        tetherTypeList = null
        tetherHostCount = null
    }
    /**
     * Runs only after getOutputEventJson has read every field, and only when persistence data
     * existed for the event. Types not listed, such as ApLatency, BatteryInfo or LinkSpeed, keep
     * their values, and those values carry into later events.
     */
    private fun cleanUpData(event: DefaultEvent) {
        called()
        when (event.getType()) {
            // The stop events of cell sessions clear the cell session state; the start events
            // leave state alone so that later events can carry it.
            Event.CellSessionStop.typeName -> cleanCellSessionData(false)
            Event.DSDSCBRSSessionStop.typeName -> cleanCellSessionData(true)
            Event.HostLatency.typeName -> cleanHostLatencyData()
            Event.MobilityStop.typeName -> cleanMobilitySessionData()
            // The whole Wi-Fi state, including AP latency statistics and all three durations, is
            // cleared after these stops.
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
            // Both failure kinds share one reset, which also nulls the friendly name and fqdn that
            // a Wi-Fi session start may have set.
            Event.WiFiConnectFailure.typeName, Event.WifiSuggestAuthFailure.typeName -> cleanWifiConnectFailureData()
            Event.DataPathStop.typeName -> cleanDataPathSessionData()
            Event.PurgedEvents.typeName -> cleanPurgedEventsData()
            Event.TetherStop.typeName -> cleanTetheringData()
            Event.VoiceCall.typeName -> cleanVoiceCallData()
            Event.WifiOn.typeName -> cleanWifiOnData()
            Event.WifiOff.typeName -> cleanWifiOffData()
            Event.Initialization.typeName -> cleanInitializationData()
            // The three periodic usage types share one reset of the uptime pair.
            Event.PeriodicCBRSDataUsage.typeName, Event.PeriodicCellDataUsage.typeName, Event.PeriodicWifiDataUsage.typeName -> {
                cleanPeriodicDataUsageEventData(event as PeriodicDataUsageEvent)
            }
        }
    }
    /**
     * The call type appears only in the VoiceCall event that carried it.
     */
    private fun cleanVoiceCallData() {
        called()
        phoneCallType = null
    }
    private fun cleanWifiConnectFailureData() {
        called()
        wifiFailureSsid = null
        wifiFailureBssid = null
        wifiConnectionFailureReason = null
        wifiFriendlyName = null
        wifiFqdn = null
    }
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
     * Resets everything a Wi-Fi session start or stop writes, together with locationProvider,
     * which cell and location events also write. The uptime pair is included.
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
        // locationProvider is shared with cell and location events, so clearing it here also
        // blanks it for them until another event sets it.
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
        // Durations go back to 0 so the next stop computes a fresh value.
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
        elapsedRealtime = null
        systemUpTime = null

        // clean WiFiSession latencyStats
        apMinLatency = null
        apMaxLatency = null
        apAvgLatency = null
        apSamplesLatency = null

        apMinJitter = null
        apMaxJitter = null
        apAvgJitter = null
        apSamplesJitter = null
    }
    /**
     * Null items are skipped, strings go in unchanged, and other Serializable items go through the
     * toJSONObject extension. Anything else is dropped. An item that fails to convert is logged
     * and skipped, and the loop continues, so one bad entry never aborts the array.
     */
    private fun convertListToJsonArray(value: List<*>): JSONArray {
        called()
        val array = JSONArray()
        for (obj in value) {
            if (obj != null) {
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
     * Returns the installed package's versionName, falling back to "undefined" when versionName is
     * null or PackageManager cannot find the package. The failure is logged, not rethrown.
     */
    private fun getApplicationVersion(context: Context): String {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo?.versionName ?: undefined
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e(e, "Could not get package name")
        }

        return undefined
    }
    /**
     * Writes onto the event the difference between its received time and the last location update,
     * or null if no location has been stored. For example, a last location at 10000 and an event
     * received at 12500 give 2500. Setters that call updateLocationData first always get 0,
     * because the timestamp was just set to the event's own time.
     */
    private fun getTimeSinceLastLocationEvent(event: DefaultEvent) {
        called()
        Logger.tag("Location").d("LastLocationTimestamp = $locationLastUpdateTimestamp")
        Logger.tag("Location").d("CurrentEventTimestamp = ${event.getMessageReceivedTime()}")
        event.setTimeSinceLastLocationEvent(
            if (locationLastUpdateTimestamp == null) {
                null
            } else {
                event.getMessageReceivedTime() - locationLastUpdateTimestamp!!
            })
    }
    /**
     * Copies the AP latency statistics as given, nulls included.
     */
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
    /**
     * The Wi-Fi session id is replaced only when the event carries one; otherwise the stored id
     * stays.
     */
    private fun setApLatencyEventData(event: ApLatencyEvent) {
        called()
        event.wifiSessionId?.also { wifiSsidSessionId = it }
        setApLatencyData(event)
        getTimeSinceLastLocationEvent(event)
    }
    /**
     * Battery state has no clean step, so the last reading appears in every later event whose
     * persistence data asks for it.
     */
    private fun setBatteryInfoEventData(event: BatteryInfoEvent) {
        called()
        batteryCharging = event.batteryCharging
        batteryLevel = event.batteryLevel
        batteryHealth = event.batteryHealth
        isPowerSaveMode = event.isPowerSaveMode
        getTimeSinceLastLocationEvent(event)
    }
    /**
     * Stores the event's list reference directly, without copying it.
     */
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
    /**
     * The reason is written only for on and off types. The opposite reason keeps its value until
     * its own event is sent and cleaned.
     */
    private fun setCMWifiEventData(event: CMWifiEvent) {
        called()
        when (event.getType()) {
            Event.CMWiFiOn.typeName -> {
                cmWifiOnReason = event.reason
            }
            Event.CMWiFiOff.typeName -> {
                cmWifiOffReason = event.reason
            }
        }
        getTimeSinceLastLocationEvent(event)
    }
    /**
     * Copies cell latency statistics. Only the DSDS latency path calls this.
     */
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
    /**
     * The comparator receives (data, o1) and compares o1's value with data's, which sorts in
     * descending order; compareValues ranks null below any value, so neighbors without the field
     * go last. For example, values 5, 9 and 7 with a limit of 2 keep 9 and 7. An empty or null
     * list leaves the previous neighbors unchanged.
     */
    private fun setCellNeighborsEventData(event: CellNeighborEvent) {
        called()
        val neighbors: Collection<CellNeighborData>? = event.neighbors
        if (!neighbors.isNullOrEmpty()) {
            // highest value of the prioritization field first
            val sortedNeighbors = neighbors.sortedWith { data: CellNeighborData, o1: CellNeighborData ->
                compareValues(
                    o1.getSortableValue(configurationData.cellNeighborEventPrioritizationField),
                    data.getSortableValue(configurationData.cellNeighborEventPrioritizationField),
                )
            }.take(configurationData.neighborResultsLimit)
            // The sorted slice is copied into a new ArrayList owned by this object.
            this.neighbors = ArrayList<CellNeighborData>(sortedNeighbors)
        }

        getTimeSinceLastLocationEvent(event)
    }
    /**
     * The start time is the message received time, not a time from the event itself. The matching
     * stop uses the same clock when it computes the duration.
     */
    private fun setCellSessionStartEventData(eventType: Event, event: CellSessionStartEvent) {
        called()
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
        cellTimeOfFix = event.timeOfFix
        // The cell fix time also becomes the shared locationTimeOfFix.
        locationTimeOfFix = event.timeOfFix
        locationProvider = event.locationProvider
        timingAdvance = event.timingAdvance
        roaming = event.roaming
        cellUsageProvider = event.usageProvider
        cellNetworkType = event.networkType
        cellNetworkStandard = event.networkStandard
        if (eventType == Event.DSDSCBRSSessionStart) {
            cbrsCellSessionStartTime = event.getMessageReceivedTime()
        } else {
            cellSessionStartTime = event.getMessageReceivedTime()
        }
        simType = event.simType
        carrierId = event.carrierId

        // Must run before getTimeSinceLastLocationEvent, since it moves the last-location
        // timestamp to this event.
        updateLocationData(
            eventType.typeName,
            event.getMessageReceivedTime(),
            event.latitude,
            event.longitude,
            event.horizontalAccuracy,
            event.altitude,
            event.verticalAccuracy,
        )

        // Raw usage fields keep their earlier values when this event reports null or 0.
        setDetailedUsageData(
            event.mobileUsageRx,
            event.mobileUsageTx,
            event.wifiUsageRx,
            event.wifiUsageTx,
        )
        getTimeSinceLastLocationEvent(event)
    }
    /**
     * The stop's id goes to the session kind that is stopping and to the shared cellSessionId. The
     * duration is measured from the start time of that same kind.
     */
    private fun setCellSessionStopEventData(eventType: Event, cellEvent: CellSessionStopEvent) {
        called()
        elapsedRealtime = cellEvent.elapsedRealtime
        systemUpTime = cellEvent.systemUpTime
        if (eventType == Event.DSDSCBRSSessionStop)
            cbrsCellSessionId = cellEvent.cellSessionId
        else
            regularCellSessionId = cellEvent.cellSessionId
        cellSessionId = cellEvent.cellSessionId
        setCellUsageData(cellEvent.usageRx, cellEvent.usageTx)
        cellTimeOfFix = cellEvent.timeOfFix
        locationProvider = cellEvent.locationProvider
        cellInterruptedByAppDeath = cellEvent.interruptedByAppDeath
        // If no matching start was seen, or its start time was already cleared, null is passed as
        // the start time.
        val startTime = if (eventType == Event.DSDSCBRSSessionStop) cbrsCellSessionStartTime else cellSessionStartTime
        cellSessionDuration = EventUtils().getSessionDuration(startTime, cellEvent.getMessageReceivedTime())
        simType = cellEvent.simType
        carrierId = cellEvent.carrierId
        updateLocationData(eventType.typeName, cellEvent.getMessageReceivedTime(),
                cellEvent.latitude, cellEvent.longitude, cellEvent.horizontalAccuracy,
                cellEvent.altitude, cellEvent.verticalAccuracy)
        setDetailedUsageData(cellEvent.mobileUsageRx, cellEvent.mobileUsageTx, cellEvent.wifiUsageRx, cellEvent.wifiUsageTx)
        getTimeSinceLastLocationEvent(cellEvent)
    }
    /**
     * Always treated as a regular cell session; CBRS ids are never touched here.
     */
    private fun setCellSignalChangedEventData(cellSignalChangedEvent: CellSignalChangedEvent) {
        called()
        regularCellSessionId = cellSignalChangedEvent.cellSessionId
        cellSessionId = cellSignalChangedEvent.cellSessionId
        cqi = cellSignalChangedEvent.cqi
        rsrp = cellSignalChangedEvent.rsrp
        rsrq = cellSignalChangedEvent.rsrq
        rssnr = cellSignalChangedEvent.rssnr
        locationProvider = cellSignalChangedEvent.locationProvider
        cellTimeOfFix = cellSignalChangedEvent.timeOfFix
        locationTimeOfFix = cellSignalChangedEvent.timeOfFix
        updateLocationData(Event.CellSignalChanged.typeName, cellSignalChangedEvent.getMessageReceivedTime(),
                cellSignalChangedEvent.latitude, cellSignalChangedEvent.longitude, cellSignalChangedEvent.horizontalAccuracy,
                cellSignalChangedEvent.altitude, cellSignalChangedEvent.verticalAccuracy)
        getTimeSinceLastLocationEvent(cellSignalChangedEvent)
    }
    /**
     * The throughput size is taken from the event's readBytes.
     */
    private fun setCellThroughputData(throughputEvent: ThroughputEvent) {
        cellThroughputBps = throughputEvent.bps
        cellThroughputElapsed = throughputEvent.elapsed
        cellThroughputUsage = throughputEvent.usage
        cellThroughputSize = throughputEvent.readBytes
    }
    /**
     * Overwrites the shared rsrp, rsrq and screenState fields as well as the transition fields.
     * None of the transition fields has a clean step.
     */
    private fun setCellTransitionEventData(cellTransitionEvent: CellTransitionEvent) {
        called()
        simType = cellTransitionEvent.simType
        cellNetworkType = cellTransitionEvent.networkType
        transitionType = cellTransitionEvent.transitionType
        technologyTransition = cellTransitionEvent.technologyTransition
        transitionReason = cellTransitionEvent.transitionReason
        deviceId = cellTransitionEvent.deviceId
        fromCellId = cellTransitionEvent.fromCellId
        toCellId = cellTransitionEvent.toCellId
        fromIPAddress = cellTransitionEvent.fromIPAddress
        toIPAddress = cellTransitionEvent.toIPAddress
        transitionDuration = cellTransitionEvent.duration
        screenState = cellTransitionEvent.screenState
        cellRssi = cellTransitionEvent.rssi
        rsrp = cellTransitionEvent.rsrp
        rsrq = cellTransitionEvent.rsrq
        fromPLMN = cellTransitionEvent.fromPLMN
        toPLMN = cellTransitionEvent.toPLMN
        transitionActivity = cellTransitionEvent.activity
        updateLocationData(Event.CellTransition.typeName, cellTransitionEvent.getMessageReceivedTime(),
                cellTransitionEvent.latitude, cellTransitionEvent.longitude, cellTransitionEvent.horizontalAccuracy,
                cellTransitionEvent.altitude, cellTransitionEvent.verticalAccuracy)
        getTimeSinceLastLocationEvent(cellTransitionEvent)
    }
    /**
     * isSingleSim changes only when the event marks that field as configured, so other
     * configuration changes keep the value from initialization.
     */
    private fun setChangeConfigurationEventData(event: ChangeConfigurationEvent) {
        called()
        configurationField = event.field
        configurationValue = event.value
        if (event.isSingleSimFieldConfigured) {
            isSingleSim = event.singleSimValue
        }
        getTimeSinceLastLocationEvent(event)
    }
    /**
     * DSDS signal readings share rsrp, rsrq, rssnr, cqi and timingAdvance with cell session
     * events. Whichever event came last wins.
     */
    private fun setDSDSCellSignalStrengthEventData(dsdsCellSignalEvent: DSDSCellSignalStrengthEvent) {
        called()
        simType = dsdsCellSignalEvent.simType
        cellRssi = dsdsCellSignalEvent.rssi
        rsrp = dsdsCellSignalEvent.rsrp
        rsrq = dsdsCellSignalEvent.rsrq
        rssnr = dsdsCellSignalEvent.rssnr
        cqi = dsdsCellSignalEvent.cqi
        timingAdvance = dsdsCellSignalEvent.timingAdvance
        signalStrengthLevel = dsdsCellSignalEvent.level
        signalStrengthAsuLevel = dsdsCellSignalEvent.asuLevel
        getTimeSinceLastLocationEvent(dsdsCellSignalEvent)
    }
    private fun setDSDSLatencyEventData(latencyEvent: LatencyEvent) {
        called()
        val instance = EventSessionManager.getInstance()
        // Kotlin evaluates these branch conditions in order and compares each result with the
        // event's session id by equality. With business rules disabled, the ids stored here are
        // compared; otherwise the live sessions from EventSessionManager are. The Wi-Fi session is
        // checked first, then the regular cell session, then the CBRS session. An id matching none
        // of them is reported through ErrorHelper, and location is still updated.
        when (latencyEvent.sessionId) {
            if (AirlyticsThread.areBusinessRulesDisabled.get()) wifiSsidSessionId else instance.wifiSession.sessionId -> {
                wifiSsidSessionId = latencyEvent.sessionId
                setWifiLatencyData(latencyEvent)
            }
            if (AirlyticsThread.areBusinessRulesDisabled.get()) regularCellSessionId else instance.cellSession.sessionId -> {
                regularCellSessionId = latencyEvent.sessionId
                cellSessionId = latencyEvent.sessionId
                setCellLatencyData(latencyEvent)
            }
            if (AirlyticsThread.areBusinessRulesDisabled.get()) cbrsCellSessionId else instance.cbrsCellSession.sessionId -> {
                cbrsCellSessionId = latencyEvent.sessionId
                cellSessionId = latencyEvent.sessionId
                setCellLatencyData(latencyEvent)
            }
            else -> {
                ErrorHelper.getInstance().throwUnknownSessionError(latencyEvent.sessionId, Event.DSDSLatency.typeName)
            }
        }
        updateLocationData(Event.DSDSLatency.typeName, latencyEvent.getMessageReceivedTime(),
                latencyEvent.latitude, latencyEvent.longitude, latencyEvent.horizontalAccuracy,
                latencyEvent.altitude, latencyEvent.verticalAccuracy)
        getTimeSinceLastLocationEvent(latencyEvent)
    }
    private fun setDSDSThroughputEventData(throughputEvent: ThroughputEvent) {
        called()
        val instance = EventSessionManager.getInstance()
        // The session matching works exactly as in setDSDSLatencyEventData, and the throughput
        // lands in the Wi-Fi or cell throughput fields accordingly.
        when (throughputEvent.sessionId) {
            if (AirlyticsThread.areBusinessRulesDisabled.get()) wifiSsidSessionId else instance.wifiSession.sessionId -> {
                wifiSsidSessionId = throughputEvent.sessionId
                setWifiThroughputData(throughputEvent)
            }
            if (AirlyticsThread.areBusinessRulesDisabled.get()) regularCellSessionId else instance.cellSession.sessionId -> {
                regularCellSessionId = throughputEvent.sessionId
                cellSessionId = throughputEvent.sessionId
                setCellThroughputData(throughputEvent)
            }
            if (AirlyticsThread.areBusinessRulesDisabled.get()) cbrsCellSessionId else instance.cbrsCellSession.sessionId -> {
                cbrsCellSessionId = throughputEvent.sessionId
                cellSessionId = throughputEvent.sessionId
                setCellThroughputData(throughputEvent)
            }
            else -> {
                ErrorHelper.getInstance().throwUnknownSessionError(throughputEvent.sessionId, Event.DSDSThroughput.typeName)
            }
        }
        updateLocationData(Event.DSDSThroughput.typeName, throughputEvent.getMessageReceivedTime(),
                throughputEvent.latitude, throughputEvent.longitude, throughputEvent.horizontalAccuracy,
                throughputEvent.altitude, throughputEvent.verticalAccuracy)
        getTimeSinceLastLocationEvent(throughputEvent)
    }
    /**
     * Merges the change into the current data path state: each non-null field replaces the stored
     * value, and a null field keeps it. For example, a change carrying blocked=false and no
     * capabilities sets blocked to false and keeps the old capabilities list. plmn is the
     * exception and is always replaced.
     */
    private fun setDataPathChangedEventData(dataPathChangedEvent: DataPathChangedEvent){
        called()
        dataPathSessionId = dataPathChangedEvent.sessionId ?: dataPathSessionId
        // Lists are copied with toMutableList, so later changes to the event's lists do not reach
        // this state.
        dataPathCapabilities = dataPathChangedEvent.capabilities?.toMutableList() ?: dataPathCapabilities
        dataPathIpAddresses = dataPathChangedEvent.ipAddresses?.toMutableList() ?: dataPathIpAddresses
        dataPathBlocked = dataPathChangedEvent.blocked ?: dataPathBlocked
        dataPathDataStallMethod = dataPathChangedEvent.dataStallMethod ?: dataPathDataStallMethod
        dataPathCollectionPeriod = dataPathChangedEvent.collectionPeriod ?: dataPathCollectionPeriod
        dataPathPacketFailRate = dataPathChangedEvent.packetFailRate ?: dataPathPacketFailRate
        dataPathConsecutiveTimeouts = dataPathChangedEvent.consecutiveTimeouts ?: dataPathConsecutiveTimeouts
        dataPathDownstreamBandwidth = dataPathChangedEvent.downstreamBandwidth ?: dataPathDownstreamBandwidth
        dataPathUpstreamBandwidth = dataPathChangedEvent.upstreamBandwidth ?: dataPathUpstreamBandwidth
        dataPathDnsServers = dataPathChangedEvent.dnsServers?.toMutableList() ?: dataPathDnsServers
        dataPathDhcpServer = dataPathChangedEvent.dhcpServer ?: dataPathDhcpServer
        dataPathDomains = dataPathChangedEvent.domains ?: dataPathDomains
        dataPathRoutes = dataPathChangedEvent.routes?.toMutableList() ?: dataPathRoutes
        dataPathPlmn = dataPathChangedEvent.plmn
        getTimeSinceLastLocationEvent(dataPathChangedEvent)
    }
    /**
     * Unlike a change event, a start replaces every data path field it covers, including with
     * nulls.
     */
    private fun setDataPathStartEventData(dataPathStartEvent: DataPathStartEvent) {
        called()
        dataPathSessionId = dataPathStartEvent.sessionId
        previousDataPathSessionID = dataPathStartEvent.previousDataPathSessionID
        dataPathNetworkType = dataPathStartEvent.networkType
        dataPathDataSessionId = dataPathStartEvent.dataSessionId
        dataPathIpAddresses = dataPathStartEvent.ipAddresses?.toMutableList()
        updateLocationData(Event.DataPathStart.typeName, dataPathStartEvent.getMessageReceivedTime(),
                dataPathStartEvent.latitude, dataPathStartEvent.longitude, dataPathStartEvent.horizontalAccuracy,
                dataPathStartEvent.altitude, dataPathStartEvent.verticalAccuracy)
        locationTimeOfFix = dataPathStartEvent.timeOfFix
        dataPathOutOfDataServiceDuration = dataPathStartEvent.outOfDataServiceDuration
        screenState = dataPathStartEvent.screenState
        dataPathDownstreamBandwidth = dataPathStartEvent.downstreamBandwidth
        dataPathUpstreamBandwidth = dataPathStartEvent.upstreamBandwidth
        dataPathDnsServers = dataPathStartEvent.dnsServers?.toMutableList()
        dataPathDhcpServer = dataPathStartEvent.dhcpServer
        dataPathDomains = dataPathStartEvent.domains
        dataPathRoutes = dataPathStartEvent.routes?.toMutableList()
        dataPathPlmn = dataPathStartEvent.plmn
        activeVpnDetected = dataPathStartEvent.activeVpnDetected
        getTimeSinceLastLocationEvent(dataPathStartEvent)
    }
    /**
     * Adds usage and the interrupted flag to the current data path state. cleanDataPathSessionData
     * then resets most of it after this event is sent.
     */
    private fun setDataPathStopEventData(dataPathStopEvent: DataPathStopEvent) {
        called()
        dataPathSessionId = dataPathStopEvent.sessionId
        previousDataPathSessionID = dataPathStopEvent.previousDataPathSessionID
        dataPathDataSessionId = dataPathStopEvent.dataSessionId
        dataPathUsageRx = dataPathStopEvent.usageRx
        dataPathUsageTx = dataPathStopEvent.usageTx
        dataPathInterruptedByAppDeath = dataPathStopEvent.interruptedByAppDeath
        dataPathPlmn = dataPathStopEvent.plmn
        getTimeSinceLastLocationEvent(dataPathStopEvent)
    }
    /**
     * Each raw counter goes through validateAndGetUsageValue, so a null or 0 reading never
     * overwrites an earlier non-null value.
     */
    private fun setDetailedUsageData(mobileUsageRx: Long?, mobileUsageTx: Long?, wifiUsageRx: Long?, wifiUsageTx: Long?) {
        cellRawUsageRx = validateAndGetUsageValue(mobileUsageRx, cellRawUsageRx)
        cellRawUsageTx = validateAndGetUsageValue(mobileUsageTx, cellRawUsageTx)
        wifiRawUsageRx = validateAndGetUsageValue(wifiUsageRx, wifiRawUsageRx)
        wifiRawUsageTx = validateAndGetUsageValue(wifiUsageTx, wifiRawUsageTx)
    }
    private fun setErrorEventData(errorEvent: ErrorEvent) {
        called()
        // A missing level is reported as Warn.
        errorLevel  = errorEvent.level ?: ErrorLevel.Warn.name
        errorTag = errorEvent.tag
        errorMessage = errorEvent.message
        errorThrowable = errorEvent.throwable
        errorDetailedMessage = errorEvent.detailedMessage
        errorSource = errorEvent.source
        getTimeSinceLastLocationEvent(errorEvent)
    }
    private fun setHostLatencyEventData(hostLatencyEvent: HostLatencyEvent) {
        called()
        hostLatencyNetworkType= hostLatencyEvent.hostLatencyNetworkType
        hostLatencyHost = hostLatencyEvent.hostLatencyHost
        hostLatencyCount = hostLatencyEvent.hostLatencyCount
        hostLatencyMaxLatency = hostLatencyEvent.hostLatencyMaxLatency
        hostLatencyAvgLatency = hostLatencyEvent.hostLatencyAvgLatency
        hostLatencyMaxJitter = hostLatencyEvent.hostLatencyMaxJitter
        hostLatencyAvgJitter = hostLatencyEvent.hostLatencyAvgJitter
        hostLatencyDataSessionId = hostLatencyEvent.hostLatencyDataSessionId
        getTimeSinceLastLocationEvent(hostLatencyEvent)
    }
    /**
     * This second init block follows the declarations of wifiEnabled and playServicesAvailable, so
     * their null initializers have already run. Wi-Fi therefore starts as enabled and Play
     * Services as unavailable until an Initialization event says otherwise.
     */
    init {
        wifiEnabled = true
        playServicesAvailable = false
    }
    private fun setTetherChangedEventData(event: TetherChangedEvent) {
        called()

        // Only a non-null host count replaces the stored one.
        event.hostCount?.let { tetherHostCount = it }

        getTimeSinceLastLocationEvent(event)
    }
    /**
     * The cell and Wi-Fi session ids are overwritten even when the event carries null for them.
     */
    private fun setLocationUpdateEventData(event: LocationUpdateEvent) {
        called()

        locationUpdateId = event.locationUpdateId
        satelliteCount = event.satelliteCount
        gpsPresent = event.gpsPresent
        gpsUsable = event.gpsUsable
        cellSessionId = event.cellSessionId
        wifiSsidSessionId = event.wifiSessionId

        locationTimeOfFix = event.timeOfFix
        locationProvider = event.locationProvider

        updateLocationData(
            Event.LocationUpdate.typeName, event.getMessageReceivedTime(),
            event.latitude, event.longitude, event.horizontalAccuracy,
            event.altitude, event.verticalAccuracy
        )

        getTimeSinceLastLocationEvent(event)
    }
    /**
     * Low-signal readings go to the regular cell session only.
     */
    private fun setLowCellSignalEventData(event: LowCellSignalEvent) {
        called()

        regularCellSessionId = event.cellSessionId
        cellSessionId = event.cellSessionId
        cqi = event.cqi
        rsrp = event.rsrp
        rsrq = event.rsrq

        cellTimeOfFix = event.timeOfFix
        locationProvider = event.locationProvider

        updateLocationData(
            Event.LowCellSignal.typeName,
            event.getMessageReceivedTime(),
            event.latitude,
            event.longitude,
            event.horizontalAccuracy,
            event.altitude,
            event.verticalAccuracy
        )

        getTimeSinceLastLocationEvent(event)
    }
    private fun setMobilityStartEventData(event: MobilityEvent) {
        called()

        mobility = event.mobility
        // The received time becomes the base for the mobility duration computed at MobilityStop.
        mobilitySessionStartTime = event.getMessageReceivedTime()

        getTimeSinceLastLocationEvent(event)
    }
    private fun setMobilityStopEventData(event: MobilityEvent) {
        called()

        mobility = event.mobility
        // Measured from the start stored by MobilityStart, which is null if no start was seen
        // since the last cleanMobilitySessionData.
        mobilitySessionDuration = EventUtils().getSessionDuration(
            mobilitySessionStartTime, event.getMessageReceivedTime()
        )

        getTimeSinceLastLocationEvent(event)
    }
    /**
     * Link speed statistics have no clean step apart from cleanWifiSessionData, so they persist
     * until the Wi-Fi session ends.
     */
    private fun setLinkSpeedEventData(event: LinkSpeedEvent) {
        called()

        minLinkSpeed = event.minLinkSpeed
        maxLinkSpeed = event.maxLinkSpeed
        avgLinkSpeed = event.avgLinkSpeed

        event.wifiSessionId?.let { wifiSsidSessionId = it }
        wifiRssi = event.rssi
        wifiLinkSpeed = event.linkSpeed

        getTimeSinceLastLocationEvent(event)
    }
    /**
     * RSSI statistics are refreshed by each RSSI event and reset only when a Wi-Fi session stop is
     * cleaned.
     */
    private fun setRssiEventData(event: RSSIEvent) {
        called()

        minRssi = event.minRssi
        maxRssi = event.maxRssi
        avgRssi = event.avgRssi

        event.wifiSessionId?.let { wifiSsidSessionId = it }
        wifiRssi = event.rssi
        wifiLinkSpeed = event.linkSpeed

        getTimeSinceLastLocationEvent(event)
    }
    /**
     * Only the permissions the event reports are replaced; a null keeps the previous value.
     */
    private fun setPermissionChangedEventData(event: PermissionChangedEvent) {
        called()

        event.fineLocation?.let { permissionFineLocation = it }
        event.readPhoneState?.let { permissionReadPhoneState = it }

        getTimeSinceLastLocationEvent(event)
    }
    /**
     * The type decides whether Wi-Fi or cell usage and ids are written. All three types then
     * update the raw usage counters and the uptime pair.
     */
    private fun setPeriodicDataUsageEventData(event: PeriodicDataUsageEvent) {

        called()

        if (event.getType() == Event.PeriodicWifiDataUsage.typeName) {

            setWifiUsageData(event.usageRx, event.usageTx)
            wifiSsidSessionId = event.wifiSessionId
            wifiRssi = event.rssi
            wifiLinkSpeed = event.linkSpeed
        } else if (event.getType() == Event.PeriodicCellDataUsage.typeName) {
            setCellUsageData(event.usageRx, event.usageTx)
            regularCellSessionId = event.cellSessionId
            cellSessionId = event.cellSessionId
        } else if (event.getType() == Event.PeriodicCBRSDataUsage.typeName) {
            setCellUsageData(event.usageRx, event.usageTx)
            cbrsCellSessionId = event.cellSessionId
            cellSessionId = event.cellSessionId
        }

        setDetailedUsageData(event.mobileUsageRx, event.mobileUsageTx, event.wifiUsageRx, event.wifiUsageTx)
        elapsedRealtime = event.elapsedRealtime
        systemUpTime = event.systemUpTime
        getTimeSinceLastLocationEvent(event)
    }
    /**
     * Reboot values appear only in the Reboot event, since cleanRebootData runs right after it is
     * sent.
     */
    private fun setRebootEventData(event: RebootEvent) {
        called()

        rebootShutdownTime = event.shutdownTime
        rebootCount = event.bootCount
        getTimeSinceLastLocationEvent(event)
    }
    /**
     * event.validate() runs before any field is read. Device fields from Build are replaced only
     * by non-null event values, while identifiers, operator, screen, time zone and root state are
     * copied as given.
     */
    private fun setInitEventData(event: InitializationEvent) {
        called()

        event.validate()

        elapsedRealtime = event.elapsedRealtime
        systemUpTime = event.systemUpTime
        event.apiLevel?.let { apiLevel = it }
        appVersionCode = event.appVersionCode.toString()
        // Because this fires only while the placeholder is still there, a version already read
        // from PackageManager is kept.
        if( appVersion == undefined ) appVersion = event.appVersionName
        event.model?.let { deviceModel = it }
        auaid = event.auaid
        imei = event.imei
        imeiEnc = event.imei
        imsi = event.imsi
        imsiEnc = event.imsi
        macAddress = event.macAddress
        macAddressEnc = event.macAddress
        event.manufacturer?.let { manufacturer = it }
        mdn = event.mdn
        mdnEnc = event.mdn
        meid = event.meid
        meidEnc = event.meid
        operatorName = event.operatorName
        event.osBuildNumber?.let { osBuildNumber = it }
        event.osVersion?.let { osVersion = it }
        playServicesAvailable = event.playServicesAvailable
        screenDimension = event.screenDimensions
        serialNumber = event.serialNumber
        serialNumberEnc = event.serialNumber
        wifiEnabled = event.wifiEnabled

        timeZone = event.timeZone
        isDeviceRooted = event.isDeviceRooted
        isSingleSim = event.isSingleSim

        // Each permission is replaced only when the event reports it, so setters or earlier events
        // fill the gaps.
        event.activityRecognition?.let { permissionActivityRecognition = it }
        event.fineLocation?.let { permissionFineLocation = it }
        event.ignoreBatteryOptimization?.let { permissionIgnoreBatteryOptimization = it }
        event.readPhoneState?.let { permissionReadPhoneState = it }

        hasCarrierPrivileges = event.hasCarrierPrivileges

        getTimeSinceLastLocationEvent(event)
    }
    private fun setPurgedEventsEventData(event: PurgedEventsEvent) {
        called()

        purgedEventsList = event.purgedEventsList

        getTimeSinceLastLocationEvent(event)
    }
    /**
     * The count covers every result, while the stored list keeps only the best scanResultsLimit.
     * For example, 12 results with a limit of 5 give scanDataCount 12 and five entries. An empty
     * list sets the count to 0 and leaves the earlier scanData, and a null list does the same.
     * Results without a value sort last.
     */
    private fun setScanResultEventData(event: ScanResultEvent) {
        called()

        event.scanDataList?.let {
            scanDataCount = it.size
            // Keep the highest-ranked results by the configured field, up to the configured limit
            if (!it.isEmpty()) scanData =
                it.sortedWith(compareByDescending<ScanResultData> { scanResult ->
                    scanResult.getSortableValue(configurationData.scanResultEventPrioritizationField)
                }).take(
                    configurationData.scanResultsLimit
                ).toMutableList()
        } ?: run {
            scanDataCount = 0
        }

        getTimeSinceLastLocationEvent(event)
    }
    /**
     * The call type is cleared by cleanVoiceCallData right after the event is sent.
     */
    private fun setVoiceCallEventData(event: VoiceCallEvent) {
        called()

        phoneCallType = event.callType
        getTimeSinceLastLocationEvent(event)
    }
    private fun setSimpleEventData(event: SimpleDataEvent) {
        called()

        getTimeSinceLastLocationEvent(event)
    }
    /**
     * Copies only the uptime pair. cleanWifiOnData clears it again after the event is sent.
     */
    private fun setWifiOnData(event: WifiOnEvent) {
        elapsedRealtime = event.elapsedRealtime
        systemUpTime = event.systemUpTime
    }
    private fun setWifiOffEventData(event: WifiOffEvent) {
        called()

        elapsedRealtime = event.elapsedRealtime
        systemUpTime = event.systemUpTime
        getTimeSinceLastLocationEvent(event)
    }
    /**
     * Shares locationUpdateId and satelliteCount with location update events.
     */
    private fun setSatelliteCountEventData(event: SatelliteCountEvent) {
        called()

        locationUpdateId = event.locationUpdateId
        satelliteCount = event.satelliteCount
        getTimeSinceLastLocationEvent(event)
    }
    /**
     * Copies the type list so the event's list is not shared. cleanTetheringData clears it on
     * TetherStop.
     */
    private fun setTetherStartEventData(event: TetherStartEvent) {
        called()

        tetherTypeList = event.tetherTypeList?.toMutableList()
        getTimeSinceLastLocationEvent(event)
    }
    private fun setTimeZoneChangedEventData(event: TimeZoneChangedEvent) {
        called()

        timeZone = event.timeZone
        getTimeSinceLastLocationEvent(event)
    }
    /**
     * mcc, mnc, simType and carrierId are shared with cell session events, so whichever event came
     * last decides the value.
     */
    private fun setSubscriptionInfoEventData(event: SubscriptionInfoEvent) {
        called()

        simType = event.simType
        subscriptionId = event.subscriptionId
        simSlotIndex = event.simSlotIndex
        displayName = event.displayName
        carrierName = event.carrierName
        carrierId = event.carrierId
        mcc = event.mcc
        mnc = event.mnc
        countryIso = event.countryIso
        isSimEmbedded = event.isEmbedded
        isOpportunistic = event.isOpportunistic
        getTimeSinceLastLocationEvent(event)
    }
    /**
     * Plain latency events always target Wi-Fi; the stored id changes only when the event carries
     * one.
     */
    private fun setLatencyEventData(event: LatencyEvent) {
        called()

        event.wifiSessionId?.let { wifiSsidSessionId = it }
        setWifiLatencyData(event)
        getTimeSinceLastLocationEvent(event)
    }
    /**
     * Along with the statistics, a Wi-Fi latency event also refreshes the current RSSI and link
     * speed.
     */
    private fun setWifiLatencyData(event: LatencyEvent) {
        wifiLatencyCount = event.count
        wifiLatencyTimeouts = event.timeouts
        wifiLatencyMinLatency = event.minLatency
        wifiLatencyMaxLatency = event.maxLatency
        wifiLatencyAvgLatency = event.avgLatency
        wifiLatencySamplesLatency = event.samplesLatency
        wifiLatencyMinJitter = event.minJitter
        wifiLatencyMaxJitter = event.maxJitter
        wifiLatencyAvgJitter = event.avgJitter
        wifiLatencySamplesJitter = event.samplesJitter
        wifiRssi = event.rssi
        wifiLinkSpeed = event.linkSpeed
    }
    /**
     * Only latitude and longitude are passed to updateLocationData, so locationNullFields always
     * lists altitude, horizontalAccuracy and verticalAccuracy for this event, and the stored
     * accuracy and altitude values stay as they were.
     */
    private fun setWifiConnectFailureEventData(event: WifiConnectFailureEvent) {
        called()

        wifiConnectionFailureReason = event.failureReason
        wifiFailureBssid = event.bssid
        updateLocationData(
            Event.WiFiConnectFailure.typeName,
            event.getMessageReceivedTime(),
            event.latitude, event.longitude, null, null, null
        )
        getTimeSinceLastLocationEvent(event)
    }
    /**
     * Reads the app version before applying the configuration. Once this succeeds, appVersion is
     * no longer "undefined", so the Initialization event's version name is ignored.
     */
    fun setInitialEventData(context: Context, configurationData: ConfigurationData) {
        retrieveApplicationVersion(context)
        updateConfigurationData(configurationData)
    }
    private fun setWifiSessionStartEventData(eventType: Event, event: WifiSessionStartEvent) {
        called()

        // A plain WifiSessionStart sets neither the SSID nor the BSSID id or start time.
        when (eventType) {
            Event.WifiSsidSessionStart -> {
                wifiSsidSessionId = event.ssidSessionId
                wifiSsidSessionStartTime = event.ssidSessionStartTime
            }
            Event.WifiBssidSessionStart -> {
                wifiBssidSessionId = event.bssidSessionId
                wifiBssidSessionStartTime = event.bssidSessionStartTime
            }
            else -> {
                // Intentionally empty
            }
        }

        // Sets the SSID or BSSID active flag for those start types; a plain start changes neither.
        updateWifiSpecificSessionData(event)

        ipAddress = event.ipAddress
        ssid = event.ssid
        bssid = event.bssid
        frequency = event.frequency
        wifiTimeOfFix = event.timeOfFix
        locationTimeOfFix = event.timeOfFix
        locationProvider = event.locationProvider
        wifiLinkSpeed = event.linkSpeed
        initialRssi = event.initialRssi
        security = event.security
        wifiMillisToAccessInternet = event.millisecondsToAccessInternet
        wifiCaptivePortal = event.captivePortal
        wifiStandard = event.wifiStandard
        wifiUsageProvider = event.usageProvider
        // Reset by every start kind, so a BSSID or SSID start also moves the base of the overall
        // wifiSessionDuration.
        wifiSessionStartTime = event.getMessageReceivedTime()

        updateLocationData(
            eventType.typeName,
            event.getMessageReceivedTime(),
            event.latitude,
            event.longitude,
            event.horizontalAccuracy,
            event.altitude,
            event.verticalAccuracy
        )
        // As with cell sessions, a null or 0 raw usage reading keeps the earlier value.
        setDetailedUsageData(event.mobileUsageRx, event.mobileUsageTx, event.wifiUsageRx, event.wifiUsageTx)

        wifiFriendlyName = event.friendlyName
        wifiFqdn = event.fqdn
        wifiGateways = event.gateways?.toMutableList()
        getTimeSinceLastLocationEvent(event)
    }
    /**
     * The event's wifiSessionId is written to wifiSsidSessionId for all three stop kinds. Only the
     * SSID and BSSID stops compute their own sub-duration, while the overall duration is computed
     * for every stop.
     */
    private fun setWifiSessionStopEventData(eventType: Event, event: WifiSessionStopEvent) {
        called()

        elapsedRealtime = event.elapsedRealtime
        systemUpTime = event.systemUpTime

        wifiSsidSessionId = event.wifiSessionId

        val eventUtils = EventUtils()

        when (eventType) {
            Event.WifiSsidSessionStop -> {
                wifiSsidSessionDuration = eventUtils.getSessionDuration(wifiSsidSessionStartTime, event.getMessageReceivedTime())
            }
            Event.WifiBssidSessionStop -> {
                wifiBssidSessionDuration = eventUtils.getSessionDuration(wifiBssidSessionStartTime, event.getMessageReceivedTime())
            }
            else -> {
                // Intentionally empty
            }
        }

        // Clears the SSID or BSSID active flag for those stop types.
        updateWifiSpecificSessionData(event)

        setWifiUsageData(event.usageRx, event.usageTx)
        wifiTimeOfFix = event.timeOfFix
        locationTimeOfFix = event.timeOfFix
        locationProvider = event.locationProvider
        wifiInterruptedByAppDeath = event.interruptedByAppDeath
        minRssi = event.minRssi
        maxRssi = event.maxRssi
        avgRssi = event.averageRssi
        lastRssi = event.lastRssi
        lastLinkSpeed = event.lastLinkSpeed
        // Measured from the most recent start of any Wi-Fi session kind.
        wifiSessionDuration = eventUtils.getSessionDuration(wifiSessionStartTime, event.getMessageReceivedTime())

        updateLocationData(
            eventType.typeName,
            event.getMessageReceivedTime(),
            event.latitude,
            event.longitude,
            event.horizontalAccuracy,
            event.altitude,
            event.verticalAccuracy
        )
        setDetailedUsageData(event.mobileUsageRx, event.mobileUsageTx, event.wifiUsageRx, event.wifiUsageTx)
        getTimeSinceLastLocationEvent(event)
    }
    /**
     * Writes the failure SSID, friendly name, fqdn and reason, plus the location, fix time and
     * provider fields.
     */
    private fun setWifiSuggestAuthFailureEventData(event: WifiSuggestAuthFailureEvent) {
        called()

        wifiFailureSsid = event.ssid
        wifiFriendlyName = event.friendlyName
        wifiFqdn = event.fqdn
        wifiConnectionFailureReason = event.failureReason

        updateLocationData(
            Event.WifiSuggestAuthFailure.typeName,
            event.getMessageReceivedTime(),
            event.latitude,
            event.longitude,
            event.horizontalAccuracy,
            event.altitude,
            event.verticalAccuracy
        )

        locationTimeOfFix = event.timeOfFix
        wifiTimeOfFix = event.timeOfFix
        locationProvider = event.locationProvider

        getTimeSinceLastLocationEvent(event)
    }
    /**
     * Besides the throughput figures, the current RSSI, link speed, speed-boost flag and algorithm
     * are refreshed.
     */
    private fun setWifiThroughputData(event: ThroughputEvent) {
        wifiThroughputBps = event.bps
        wifiThroughputElapsed = event.elapsed
        wifiThroughputUsage = event.usage
        wifiThroughputSize = event.readBytes
        wifiRssi = event.rssi
        wifiLinkSpeed = event.linkSpeed
        wifiThroughputSpeedBoost = event.speedBoost
        wifiThroughputAlgorithm = event.algorithm
    }
    private fun setWifiThroughputEventData(event: ThroughputEvent) {
        called()

        // The stored id is replaced even when the event carries null.
        wifiSsidSessionId = event.wifiSessionId

        setWifiThroughputData(event)
        getTimeSinceLastLocationEvent(event)
    }
    /**
     * Replacing configurationData also changes the prioritization fields and limits that the next
     * neighbor and scan-result events are sorted and trimmed with.
     */
    private fun updateConfigurationData(configurationData: ConfigurationData) {
        this.configurationData = configurationData
        configurationVersion = configurationData.configurationVersion
        yamlVersion = configurationData.yamlVersion
    }
    /**
     * Stores each provided and valid location value, records which inputs were null, reports
     * invalid values through ErrorHelper, and always moves the last-location timestamp to this
     * event. For example, a valid latitude, a null longitude, a null altitude and both accuracies
     * stores the latitude and accuracies, sets locationNullFields to longitude and altitude, and
     * updates the timestamp.
     */
    private fun updateLocationData(
        eventType: String,
        timestamp: Long,
        latitude: Double?,
        longitude: Double?,
        horizontalAccuracy: Double?,
        altitude: Double?,
        verticalAccuracy: Double?
    ) {
        called()

        // Collects the names of null inputs in checking order: latitude, longitude, altitude,
        // horizontalAccuracy, verticalAccuracy.
        val missingLocFields = ArrayList<String>()
        // Cleared when a provided latitude or longitude is out of range.
        var locationValuesAreValid = true

        // An out-of-range latitude is not stored, so the previous latitude remains in place.
        if (latitude == null) {
            missingLocFields.add("latitude")
        } else {
            if (locationUtils.isLatitudeValid(latitude)) {
                val latitudeAsString = locationUtils.getLocationAttributeAsString(latitude)
                locationLatitudeAsString = latitudeAsString
                locationLatitude = locationUtils.getLocationAttributeAsFloat(latitudeAsString)
                locationLatitudeEnc = locationLatitude.toString()
            } else {
                locationValuesAreValid = false
            }
        }

        if (longitude == null) {
            missingLocFields.add("longitude")
        } else {
            if (locationUtils.isLongitudeValid(longitude)) {
                val longitudeAsString = locationUtils.getLocationAttributeAsString(longitude)
                locationLongitudeAsString = longitudeAsString
                locationLongitude = locationUtils.getLocationAttributeAsFloat(longitudeAsString)
                locationLongitudeEnc = locationLongitude.toString()
            } else {
                locationValuesAreValid = false
            }
        }

        // Tracks whether an invalid altitude was already reported, so that a single event produces
        // at most one invalid-location error.
        var altitudeIsValid = true

        if (altitude == null) {
            missingLocFields.add("altitude")
        } else {
            if (locationUtils.isAltitudeValid(altitude)) {
                locationAltitude = altitude.toFloat()
            } else {
                ErrorHelper.getInstance().throwInvalidLocationValuesError(eventType, latitude, longitude, altitude, horizontalAccuracy, verticalAccuracy)
                altitudeIsValid = false
            }
        }

        if (altitudeIsValid && !locationValuesAreValid) {
            // Invalid latitude or longitude, unless already reported for an invalid altitude.
            ErrorHelper.getInstance().throwInvalidLocationValuesError(eventType, latitude, longitude, altitude, horizontalAccuracy, verticalAccuracy)
        }

        if (horizontalAccuracy == null) {
            missingLocFields.add("horizontalAccuracy")
        } else {
            // Accuracies are stored without range checks, narrowed from Double to Float.
            locationHorizontalAccuracy = horizontalAccuracy.toFloat()
        }

        if (verticalAccuracy == null) {
            missingLocFields.add("verticalAccuracy")
        } else {
            locationVerticalAccuracy = verticalAccuracy.toFloat()
        }

        // The list is copied into a fresh ArrayList, and the field is set to null when nothing was
        // missing.
        locationNullFields = if (missingLocFields.isNotEmpty()) {
            ArrayList<String>().apply {
                addAll(missingLocFields)
            }
        } else {
            null
        }

        // Updated even when every value was null or invalid. The time since the last location then
        // counts from this event regardless.
        locationLastUpdateTimestamp = timestamp
    }
    /**
     * Only SSID and BSSID starts and stops change a flag; plain Wi-Fi session events and other
     * types leave both flags as they are.
     */
    private fun updateWifiSpecificSessionData(event: DefaultEvent) {
        val type = event.getType()
        if (type == Event.WifiSsidSessionStart.typeName) {
            isWifiSsidSessionActive = true
        } else if (type == Event.WifiSsidSessionStop.typeName) {
            isWifiSsidSessionActive = false
        } else if (type == Event.WifiBssidSessionStart.typeName) {
            isWifiBssidSessionActive = true
        } else if (type == Event.WifiBssidSessionStop.typeName) {
            isWifiBssidSessionActive = false
        }
    }
    /**
     * Keeps the previous value when a previous value exists and the new reading is null or 0;
     * otherwise it takes the new reading. For example, stored 500 and new 0 give 500, stored 500
     * and new 800 give 800, and stored null and new 0 give 0.
     */
    private fun validateAndGetUsageValue(
        usageValueToValidate: Long?,
        defaultUsageValueToReturn: Long?
    ): Long? {
        return if (defaultUsageValueToReturn != null) {
            if ((usageValueToValidate == null) || (usageValueToValidate == 0L)) {
                defaultUsageValueToReturn
            } else {
                usageValueToValidate
            }
        } else {
            usageValueToValidate
        }
    }
    private var wifiUsageMobileRx: Long? = null
    private var wifiUsageMobileTx: Long? = null
    private var minUsageRx: Long? = null
    private var minUsageTx: Long? = null
    /**
     * Builds the JSON object from the output names that propertyPersistenceData lists for this
     * event type. Each name maps through PropertyMap to a field name, and that field is read by
     * reflection first from this object and then from DefaultEvent. Kotlin private properties
     * become Java fields with the same names, so renaming a property silently drops it from the
     * output. IllegalAccessException and JSONException propagate to the caller.
     */
    @Throws(IllegalAccessException::class, JSONException::class)
    fun getOutputEventJson(event: DefaultEvent): String {
        called()

        val t0 = System.currentTimeMillis()

        var tempValue: Any?
        val jsonObj = JSONObject()
        // Null when no persistence data is set or it has no entry for this type. In that case the
        // result is an empty object and no cleanup runs.
        val propertyNodePathsToProcess = propertyPersistenceData?.getPersistenceDataForEvent(event.getType())

        if (propertyNodePathsToProcess != null) {
            for (outputPropertyName in propertyNodePathsToProcess) {
                // Output names unknown to PropertyMap are skipped without a value.
                val propertyMapValue = PropertyMap.findValueOfOrNullByOutputName(outputPropertyName) ?: continue

                try {
                    val inputField = this.javaClass.getDeclaredField(propertyMapValue.inputName)

                    // Private backing fields must be made accessible before Field.get can read
                    // them.
                    if (!inputField.isAccessible) {
                        inputField.isAccessible = true
                    }

                    tempValue = inputField.get(this)

                    // List fields are converted element by element with convertListToJsonArray;
                    // all other values go to put unchanged.
                    if (tempValue is MutableList<*>) {
                        jsonObj.put(outputPropertyName, convertListToJsonArray(tempValue))

                        if (outputPropertyName == "connection.wifi.isSpeedBoosted") {
                            println("stop")
                        }
                    } else {
                        jsonObj.put(outputPropertyName, tempValue)
                    }
                } catch (e: NoSuchFieldException) {
                    try {
                        // Fallback for event-level attributes. Class.getDeclaredField only sees
                        // fields declared directly on DefaultEvent, not on its subclasses.
                        val draftInputFieldToSearch = DefaultEvent::class.java.getDeclaredField(propertyMapValue.inputName)

                        if (!draftInputFieldToSearch.isAccessible) {
                            draftInputFieldToSearch.isAccessible = true
                        }

                        tempValue = draftInputFieldToSearch.get(event)

                        jsonObj.put(outputPropertyName, tempValue)
                    } catch (e: NoSuchFieldException) {
                        // Field does not exist
                        continue
                    }
                }
            }

            val t1 = System.currentTimeMillis()
            Logger.d("This operation took ${t1 - t0} milliseconds to execute for ${event.javaClass.simpleName} or ${event.getType()} event")

            // Runs only after every field has been read, so the event's own values are sent before
            // the type-specific state is reset; moving this earlier would blank them.
            cleanUpData(event)
        }

        return jsonObj.toString()
    }
    /**
     * Returns -1 when no event has passed through updateLocationData yet.
     */
    internal fun getLastLocationTimestamp(): Long {
        return if (locationLastUpdateTimestamp != null) {
            locationLastUpdateTimestamp!!
        } else {
            -1
        }
    }
    /**
     * Reports true until a session start stores an SSID, and again after cleanWifiSessionData
     * nulls it. Otherwise it reports the flag kept by updateWifiSpecificSessionData.
     */
    fun isWifiSsidSessionActive(): Boolean {
        return if (ssid.isNullOrEmpty()) {
            // No SSID known yet: the session is treated as active.
            true
        } else isWifiSsidSessionActive
    }
    /**
     * Reports true while no BSSID is stored; once one is, it returns the flag set by BSSID starts
     * and stops.
     */
    fun isWifiBssidSessionActive(): Boolean {
        return if (bssid.isNullOrEmpty()) {
            // No BSSID known yet: the session is treated as active.
            true
        } else isWifiBssidSessionActive
    }
    /**
     * Overwrites appVersion unconditionally, unlike setInitEventData, which writes it only while
     * it is still the placeholder.
     */
    fun retrieveApplicationVersion(context: Context) {
        this.appVersion = getApplicationVersion(context)
    }
    /**
     * deviceUuid and its Enc field both receive the application's device UUID; the visit id and
     * application name come from the same object.
     */
    internal fun setApplicationData(applicationData: ApplicationData) {
        this.deviceUuid = applicationData.deviceUuid
        this.deviceUuidEnc = applicationData.deviceUuid
        this.appVisitId = applicationData.applicationVisitId
        this.appName = applicationData.applicationName
    }
    /**
     * Read-only views of the stored application name and library version name.
     */
    val applicationName: String
        get() = appName
    val coreVersion: String
        get() = airlyticsVersionName
    /**
     * Public state kept on the instance. No method in this class reads or writes isContiguous or
     * railLogData after construction.
     */
    var isContiguous: Boolean? = null
    var railLogData = RailLogData()
    private fun setWifiUsageData(usageRx: Long?, usageTx: Long?) {
        wifiUsageRx = usageRx
        wifiUsageTx = usageTx
    }
    /**
     * Public fields separate from ci, cellRssi and wifiRssi, which the event setters fill; nothing
     * in this class writes cellId or rssi.
     */
    var cellId: Int? = null
    var rssi: Int? = null
    /**
     * Plain accessors over the private state. List getters return the stored list itself, not a
     * copy.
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
     * Setters write straight to the fields with no validation. getOutputEventJson reads the values
     * they set, and a later clean step may reset them.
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
     * The Build value set at construction and any value from the Initialization event are both
     * replaced by this.
     */
    fun setApiLevel(value: Int) { apiLevel = value }
    fun getOsVersion(): String = osVersion
    fun getOs(): String = os
    fun getOsBuildNumber(): String = osBuildNumber
    fun getSerialNumber(): String? = serialNumber
    fun getSerialNumberEnc(): String? = serialNumberEnc
    fun getSdkVersion(): String = sdkVersion
    fun getYamlVersion(): String = yamlVersion
    fun setActiveVpnDetected(value: Boolean?) { activeVpnDetected = value }
    fun setAirlyticsVersionName(value: String) { airlyticsVersionName = value }
    fun setAirlyticsInitTime(value: Long?) { airlyticsInitTime = value }
    fun getTimeZone(): String? = timeZone
    fun setBssid(value: String?) { bssid = value }
    fun setAppName(value: String) { appName = value }
    fun setAppVersion(value: String) { appVersion = value }
    fun setAppVersionCode(value: String) { appVersionCode = value }
    fun setAppVisitId(value: String?) { appVisitId = value }
    /**
     * Called by appLifecycleListener on each foreground or background change.
     */
    fun setAppInBackground(value: Boolean) { isAppInBackground = value }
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
    fun getWifiRawUsageRx(): Long? = wifiRawUsageRx
    fun getWifiRawUsageTx(): Long? = wifiRawUsageTx
    fun getSsid(): String? = ssid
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
     * Direct setters follow for fields the event setters also fill. A value set here lasts until
     * the next event of a type that writes or cleans that field.
     */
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
     * Stores the list as given, without sorting or applying neighborResultsLimit the way
     * setCellNeighborsEventData does.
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
     * Replacing this changes which fields the next getOutputEventJson emits. Setting it to null
     * makes that method return an empty object and skip cleanup.
     */
    fun setPropertyPersistenceData(propertyPersistenceData: PropertyPersistenceData?) {
        this.propertyPersistenceData = propertyPersistenceData
    }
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
    /**
     * The list is copied with toMutableList, and null clears it. Unlike setScanResultEventData,
     * this does not change scanDataCount or apply scanResultsLimit.
     */
    fun setScanData(scanData: List<ScanResultData>?) {
        this.scanData = scanData?.toMutableList()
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
    /**
     * Replaces the random id generated by the constructor default.
     */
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
    /**
     * The list is copied with toMutableList, so the caller's list is not shared.
     */
    fun setTetherTypeList(tetherTypeList: List<String>?) {
        this.tetherTypeList = tetherTypeList?.toMutableList()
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
     * Sets the flag directly; isWifiBssidSessionActive() still reports true while no BSSID is
     * stored.
     */
    fun setWifiBssidSessionActive(isWifiBssidSessionActive: Boolean) {
        this.isWifiBssidSessionActive = isWifiBssidSessionActive
    }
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
    /**
     * The gateway list is copied with toMutableList, and null clears it.
     */
    fun setWifiGateways(wifiGateways: List<String>?) {
        this.wifiGateways = wifiGateways?.toMutableList()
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
    /**
     * Sets the flag directly; isWifiSsidSessionActive() still reports true while no SSID is
     * stored.
     */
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
    /**
     * Overwrites the YAML version until the next configuration change replaces it through
     * updateConfigurationData.
     */
    fun setYamlVersion(yamlVersion: String) {
        this.yamlVersion = yamlVersion
    }
}
