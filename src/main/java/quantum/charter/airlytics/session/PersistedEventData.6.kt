package quantum.charter.airlytics.session

import android.os.Build
import java.io.Serializable
import quantum.charter.airlytics.AirlyticsThread
import quantum.charter.airlytics.configuration.ConfigurationData
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.events.SimpleDataEvent
import quantum.charter.airlytics.events.battery.BatteryInfoEvent
import quantum.charter.airlytics.events.change_configuration.ChangeConfigurationEvent
import quantum.charter.airlytics.events.cm.CMMetadataChangeEvent
import quantum.charter.airlytics.events.cm.CMPermissionListEvent
import quantum.charter.airlytics.events.cm.CMScpConnectionEvent
import quantum.charter.airlytics.events.cm.CMStateEvent
import quantum.charter.airlytics.events.cm.CMWifiEvent
import quantum.charter.airlytics.events.common.Event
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
import quantum.charter.airlytics.events.connection.cellular.neighbor.CellNeighborEvent
import quantum.charter.airlytics.events.connection.data_path.DataPathChangedEvent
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
import quantum.charter.airlytics.utils.LocationUtils

class PersistedEventData @JvmOverloads constructor(
    private var sessionId: String = "",
    private var propertyPersistenceData: PropertyPersistenceData? = null,
    private var configurationData: ConfigurationData = ConfigurationData()
) : Serializable {

    /**
     * Shared placeholder for string fields that have not been read yet. Comparing a field with
     * this value shows whether it has been filled.
     */
    private val undefined = "undefined"
    /**
     * These are only the starting values for the numeric fields. Changing them later does not
     * update fields that were already initialised.
     */
    private var zeroInteger = 0
    private var zeroLong = 0L
    ///////////////////////////////////////////////////////////
    // PROPERTIES
    ///////////////////////////////////////////////////////////
    private var airlyticsInitTime: Long? = null
    /**
     * Default library version. setLibraryInfo overwrites it.
     */
    private var airlyticsVersionName: String = "4.7.4"
    private var appName = undefined
    private var appVersion = undefined
    private var appVersionCode = undefined
    private var apiLevel = zeroInteger
    private var cellSessionDuration = zeroLong
    private var cellUsageRx: Long? = null
    private var cellUsageTx: Long? = null
    private var configurationLoadTimeMs = zeroLong
    private var configurationVersion = undefined
    private var deviceModel = undefined
    private var deviceUuid = undefined
    private var deviceUuidEnc = undefined
    private var elapsedRealtime: Long? = null
    private val locationUtils = LocationUtils()
    private var manufacturer = undefined
    private var mobilitySessionDuration = zeroLong
    /**
     * Fixed value that nothing in this class reassigns.
     */
    private var os: String = "Android"
    private var osBuildNumber = undefined
    private var osVersion = undefined
    private var sdkVersion = undefined
    private var systemUpTime: Long? = null
    private var wifiSessionDuration = zeroLong
    private var wifiBssidSessionDuration = zeroLong
    private var wifiSsidSessionDuration = zeroLong
    private var yamlVersion = undefined
    /**
     * Kept in a field so the same instance maps foreground and background callbacks onto
     * setAppInBackground.
     */
    private val appLifecycleListener = object: AppLifecycleListener {
        override fun onAppBackground() {
            setAppInBackground(true)
        }
        override fun onAppForeground() {
            setAppInBackground(false)
        }
    }

    /**
     * Runs once per instance, after the property initialisers above. The Build and configuration
     * values are therefore read at construction and not refreshed later, except through the
     * configuration listener.
     */
    init {
        // Each instance registers its own listener, and that listener holds a reference to this
        // instance. Only the new configuration is used; the previous one is ignored.
        AirlyticsThread.addConfigurationChangedListener { _: ConfigurationData, newValue: ConfigurationData ->
            Logger.d("Configuration updated for " + this::class.simpleName)
            updateConfigurationData(newValue)
        }
        // Takes the versions from the constructor argument. Without one, they come from a default
        // ConfigurationData().
        configurationVersion = configurationData.configurationVersion
        yamlVersion = configurationData.yamlVersion
        // Build values are fixed for the running device, so a single read is enough.
        apiLevel = Build.VERSION.SDK_INT
        manufacturer = Build.MANUFACTURER
        deviceModel = Build.MODEL
        osBuildNumber = Build.DISPLAY
        osVersion = Build.VERSION.RELEASE
    }
    ///////////////////////////////////////////////////////////
    // PUBLIC FUNCTIONS
    ///////////////////////////////////////////////////////////

    fun setLibraryInfo(initTime: Long, versionName: String) {
        // Until this is called, airlyticsInitTime stays null and the version name keeps its
        // default.
        this.airlyticsInitTime = initTime
        this.airlyticsVersionName = versionName
    }

    /**
     * Dispatches on the event's type string, and the first matching branch wins. Each `as` cast
     * assumes the type string matches the event's class. If they disagree, a ClassCastException is
     * thrown. A type not listed here falls through and changes nothing.
     */
    fun setData(event: DefaultEvent) {
        called()
        if (event.type == Event.CollectingStart.typeName) {
            // CollectingStart, CollectingStop, AirplaneMode, Cell on/off/unavailable, CMToggle and
            // TetherStop events carry no extra payload, so they all share the simple handler.
            setSimpleEventData(event as SimpleDataEvent)
        } else if (event.type == Event.CollectingStop.typeName) {
            setSimpleEventData(event as SimpleDataEvent)
        } else if (event.type == Event.Initialization.typeName) {
            setInitEventData(event as InitializationEvent)
        } else if (event.type == Event.AirplaneModeOn.typeName) {
            setSimpleEventData(event as SimpleDataEvent)
        } else if (event.type == Event.AirplaneModeOff.typeName) {
            setSimpleEventData(event as SimpleDataEvent)
        } else if (event.type == Event.ApLatency.typeName) {
            setApLatencyEventData(event as ApLatencyEvent)
        } else if (event.type == Event.BatteryInfo.typeName) {
            setBatteryInfoEventData(event as BatteryInfoEvent)
        } else if (event.type == Event.ChangeConfiguration.typeName) {
            setChangeConfigurationEventData(event as ChangeConfigurationEvent)
        } else if (event.type == Event.CellNeighbors.typeName) {
            setCellNeighborsEventData(event as CellNeighborEvent)
        } else if (event.type == Event.CellOn.typeName) {
            setSimpleEventData(event as SimpleDataEvent)
        } else if (event.type == Event.CellOff.typeName) {
            setSimpleEventData(event as SimpleDataEvent)
        } else if (event.type == Event.CellSessionStart.typeName) {
            // The Event constant is passed so the shared session handlers can tell a regular cell
            // session from a DSDS CBRS one. Both use the same event classes.
            setCellSessionStartEventData(Event.CellSessionStart, event as CellSessionStartEvent)
        } else if (event.type == Event.CellSessionStop.typeName) {
            setCellSessionStopEventData(Event.CellSessionStop, event as CellSessionStopEvent)
        } else if (event.type == Event.CellSignalChanged.typeName) {
            setCellSignalChangedEventData(event as CellSignalChangedEvent)
        } else if (event.type == Event.CellTransition.typeName) {
            setCellTransitionEventData(event as CellTransitionEvent)
        } else if (event.type == Event.CellUnavailable.typeName) {
            setSimpleEventData(event as SimpleDataEvent)
        } else if (event.type == Event.CMMetadataChange.typeName) {
            setCMMetadataChangeEventData(event as CMMetadataChangeEvent)
        } else if (event.type == Event.CMPermissionList.typeName) {
            setCMPermissionListEventData(event as CMPermissionListEvent)
        } else if (event.type == Event.CMScpConnection.typeName) {
            setCMScpConnectionEventData(event as CMScpConnectionEvent)
        } else if (event.type == Event.CMState.typeName) {
            setCMStateEventData(event as CMStateEvent)
        } else if (event.type == Event.CMToggleOn.typeName || event.type == Event.CMToggleOff.typeName) {
            setSimpleEventData(event as SimpleDataEvent)
        }  else if (event.type == Event.CMWiFiOn.typeName || event.type == Event.CMWiFiOff.typeName) {
            // CMWiFiOn and CMWiFiOff share a single handler and event class.
            setCMWifiEventData(event as CMWifiEvent)
        } else if (event.type == Event.DataPathChanged.typeName) {
            setDataPathChangedEventData(event as DataPathChangedEvent)
        } else if (event.type == Event.DataPathStart.typeName) {
            setDataPathStartEventData(event as DataPathStartEvent)
        } else if (event.type == Event.DataPathStop.typeName) {
            setDataPathStopEventData(event as DataPathStopEvent)
        } else if (event.type == Event.DSDSCBRSSessionStart.typeName) {
            // Same handler as CellSessionStart, tagged as the DSDS CBRS variant.
            setCellSessionStartEventData(Event.DSDSCBRSSessionStart, event as CellSessionStartEvent)
        } else if (event.type == Event.DSDSCBRSSessionStop.typeName) {
            setCellSessionStopEventData(Event.DSDSCBRSSessionStop, event as CellSessionStopEvent)
        } else if (event.type == Event.DSDSCellSignalStrength.typeName) {
            setDSDSCellSignalStrengthEventData(event as DSDSCellSignalStrengthEvent)
        } else if (event.type == Event.DSDSLatency.typeName) {
            // Uses the same LatencyEvent class as the Latency branch but goes to a DSDS-specific
            // handler.
            setDSDSLatencyEventData(event as LatencyEvent)
        } else if (event.type == Event.DSDSThroughput.typeName) {
            // ThroughputEvent is also used by WifiThroughput. The handler is chosen by the type
            // string, not by the class.
            setDSDSThroughputEventData(event as ThroughputEvent)
        } else if (event.type == Event.Error.typeName || event.type == Event.ErrorCore.typeName) {
            setErrorEventData(event as ErrorEvent)
        } else if (event.type == Event.HostLatency.typeName) {
            setHostLatencyEventData(event as HostLatencyEvent)
        } else if (event.type == Event.Latency.typeName) {
            setLatencyEventData(event as LatencyEvent)
        } else if (event.type == Event.LinkSpeed.typeName) {
            setLinkSpeedEventData(event as LinkSpeedEvent)
        } else if (event.type == Event.LocationUpdate.typeName) {
            setLocationUpdateEventData(event as LocationUpdateEvent)
        } else if (event.type == Event.LowCellSignal.typeName) {
            setLowCellSignalEventData(event as LowCellSignalEvent)
        } else if (event.type == Event.MobilityStart.typeName) {
            setMobilityStartEventData(event as MobilityEvent)
        } else if (event.type == Event.MobilityStop.typeName) {
            setMobilityStopEventData(event as MobilityEvent)
        } else if (event.type == Event.PeriodicCBRSDataUsage.typeName ||
            event.type == Event.PeriodicCellDataUsage.typeName ||
            event.type == Event.PeriodicWifiDataUsage.typeName)
        {
            // CBRS, cell and Wi-Fi periodic usage all arrive as PeriodicDataUsageEvent and go to
            // one handler.
            setPeriodicDataUsageEventData(event as PeriodicDataUsageEvent)
        } else if (event.type == Event.PermissionChanged.typeName) {
            setPermissionChangedEventData(event as PermissionChangedEvent)
        } else if (event.type == Event.PurgedEvents.typeName) {
            setPurgedEventsEventData(event as PurgedEventsEvent)
        } else if (event.type == Event.Reboot.typeName) {
            setRebootEventData(event as RebootEvent)
        } else if (event.type == Event.RSSIInfo.typeName) {
            setRssiEventData(event as RSSIEvent)
        } else if (event.type == Event.SatelliteCount.typeName) {
            setSatelliteCountEventData(event as SatelliteCountEvent)
        } else if (event.type == Event.ScanResult.typeName) {
            setScanResultEventData(event as ScanResultEvent)
        } else if (event.type == Event.SubscriptionInfo.typeName) {
            setSubscriptionInfoEventData(event as SubscriptionInfoEvent)
        } else if (event.type == Event.TetherChanged.typeName) {
            setTetherChangedEventData(event as TetherChangedEvent)
        } else if (event.type == Event.TetherStart.typeName) {
            setTetherStartEventData(event as TetherStartEvent)
        } else if (event.type == Event.TetherStop.typeName) {
            setSimpleEventData(event as SimpleDataEvent)
        } else if (event.type == Event.TimeZoneChanged.typeName) {
            setTimeZoneChangedEventData(event as TimeZoneChangedEvent)
        } else if (event.type == Event.VoiceCall.typeName) {
            setVoiceCallEventData(event as VoiceCallEvent)
        } else if (event.type == Event.WifiThroughput.typeName) {
            setWifiThroughputEventData(event as ThroughputEvent)
        } else if (event.type == Event.WiFiConnectFailure.typeName) {
            setWifiConnectFailureEventData(event as WifiConnectFailureEvent)
        } else if (event.type == Event.WifiOff.typeName) {
            setWifiOffEventData(event as WifiOffEvent)
        } else if (event.type == Event.WifiOn.typeName) {
            setWifiOnData(event as WifiOnEvent)
        } else if (event.type == Event.WifiSuggestAuthFailure.typeName) {
            setWifiSuggestAuthFailureEventData(event as WifiSuggestAuthFailureEvent)
        } else if (event.type == Event.WifiSessionStart.typeName) {
            // Wi-Fi, BSSID and SSID sessions share the start/stop handlers, and the Event constant
            // picks the variant. Each variant has its own duration field (wifiSessionDuration,
            // wifiBssidSessionDuration, wifiSsidSessionDuration).
            setWifiSessionStartEventData(Event.WifiSessionStart, event as WifiSessionStartEvent)
        } else if (event.type == Event.WifiSessionStop.typeName) {
            setWifiSessionStopEventData(Event.WifiSessionStop, event as WifiSessionStopEvent)
        } else if (event.type == Event.WifiBssidSessionStart.typeName) {
            setWifiSessionStartEventData(Event.WifiBssidSessionStart, event as WifiSessionStartEvent)
        } else if (event.type == Event.WifiBssidSessionStop.typeName) {
            setWifiSessionStopEventData(Event.WifiBssidSessionStop, event as WifiSessionStopEvent)
        } else if (event.type == Event.WifiSsidSessionStart.typeName) {
            setWifiSessionStartEventData(Event.WifiSsidSessionStart, event as WifiSessionStartEvent)
        } else if (event.type == Event.WifiSsidSessionStop.typeName) {
            setWifiSessionStopEventData(Event.WifiSsidSessionStop, event as WifiSessionStopEvent)
        }
    }

    /**
     * Puts both timing fields back to their initial null state.
     */
    private fun cleanPeriodicDataUsageEventData(data: PeriodicDataUsageEvent) {
        elapsedRealtime = null
        systemUpTime = null
    }

    /**
     * Both values are always written together, so rx and tx always come from the same call.
     * Passing null clears either one.
     */
    private fun setCellUsageData(rx: Long?, tx: Long?) {
        this.cellUsageRx = rx
        this.cellUsageTx = tx
    }
}
