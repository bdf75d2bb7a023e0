package quantum.charter.airlytics.session

import java.io.Serializable
import quantum.charter.airlytics.configuration.ConfigurationData
import quantum.charter.airlytics.database.PurgedEventsForSession
import quantum.charter.airlytics.events.SimpleDataEvent
import quantum.charter.airlytics.events.common.Event
import quantum.charter.airlytics.events.connection.LatencyEvent
import quantum.charter.airlytics.events.connection.PeriodicDataUsageEvent
import quantum.charter.airlytics.events.connection.cellular.LowCellSignalEvent
import quantum.charter.airlytics.events.connection.cellular.SubscriptionInfoEvent
import quantum.charter.airlytics.events.connection.wifi.LinkSpeedEvent
import quantum.charter.airlytics.events.connection.wifi.RSSIEvent
import quantum.charter.airlytics.events.connection.wifi.SatelliteCountEvent
import quantum.charter.airlytics.events.connection.wifi.WifiConnectFailureEvent
import quantum.charter.airlytics.events.connection.wifi.WifiOffEvent
import quantum.charter.airlytics.events.connection.wifi.WifiOnEvent
import quantum.charter.airlytics.events.connection.wifi.scan.ScanResultData
import quantum.charter.airlytics.events.connection.wifi.scan.ScanResultEvent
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
import quantum.charter.airlytics.logging.called
import quantum.charter.airlytics.utils.EventUtils

/**
 * The relevant fields in this class will have their values set from triggered events.
 *
 * @param appVersion APP version string.
 * @param appVersionCode APP version code.
 *
 * @param apiLevel Android Operating System API level.
 */
data class PersistedEventData(

    private var appVersion: String,
    private var apiLevel: Int,
    private var appVersionCode: String,
    private var deviceModel: String,
    private var manufacturer: String,
    private var osVersion: String,
    private var osBuildNumber: String,
    var configurationData: ConfigurationData
): Serializable {

    //Tether information
    private var tetherHostCount: Int? = null
    /**
     * Java serialization writes these body fields too. Every non-null value held here, including
     * list elements and configurationData, must itself be Serializable.
     */
    private var tetherTypeList: List<String>? = null

    //Scan result data
    private var scanDataCount: Int? = null
    private var scanData: MutableList<ScanResultData>? = null

    //cell and wifi signal quality
    private var cqi: Int? = null
    private var rsrp: Int? = null
    private var rsrq: Int? = null
    private var wifiRssi: Int? = null
    private var wifiLinkSpeed: Int? = null

    //mobility
    private var mobility: String? = null
    /**
     * Non-null and 0 until a stop event arrives. A start event does not reset it, so the last
     * stop's duration remains until the next stop.
     */
    private var mobilitySessionDuration: Long = 0L
    private val undefined = ""
    private var mobilitySessionStartTime: Long? = null

    private var phoneCallType: String? = null
    private var isDeviceRooted: Boolean? = null
    private var hasCarrierPrivileges: Boolean? = null

    //Wi-Fi connection failure
    private var wifiConnectionFailureReason: String? = null
    private var wifiFailureBssid: String? = null

    //Permissions
    private var permissionFineLocation: String? = null
    private var permissionReadPhoneState: String? = null

    //reboot event data
    private var rebootShutdownTime: Long? = null
    private var rebootCount: Int? = null

    private var systemUpTime: Long? = null
    private var elapsedRealtime: Long? = null

    // Purged events data
    private var purgedEventsList: List<PurgedEventsForSession>? = null

    // Latency
    private var wifiLatencyCount: Int? = null
    private var wifiLatencyTimeouts: Int? = null
    private var wifiLatencyMinLatency: Int? = null
    private var wifiLatencyMaxLatency: Int? = null
    private var wifiLatencyAvgLatency: Int? = null
    private var wifiLatencySamplesLatency: Int? = null
    private var wifiLatencyMinJitter: Int? = null
    private var wifiLatencyMaxJitter: Int? = null
    private var wifiLatencyAvgJitter: Int? = null
    private var wifiLatencySamplesJitter: Int? = null

    // LINK SPEED
    private var minLinkSpeed: Int? = null
    private var maxLinkSpeed: Int? = null
    private var avgLinkSpeed: Int? = null

    // RSSI
    private var minRssi: Int? = null
    private var maxRssi: Int? = null
    private var avgRssi: Int? = null

    private var wifiSsidSessionId: String? = null
    private var regularCellSessionId: String? = null
    private var cbrsCellSessionId: String? = null

    private var cellSessionId: String? = null
    private var cellTimeOfFix: Long? = null

    private var locationUpdateId: String? = null
    private var locationProvider: String? = null
    private var locationTimeOfFix: Long? = null

    private var imeiEnc: String? = null
    private var imsiEnc: String? = null
    private var macAddressEnc: String? = null
    private var mdnEnc: String? = null
    private var meidEnc: String? = null
    private var serialNumberEnc: String? = null
    private var wifiEnabled: Boolean? = null

    private var macAddress: String? = null
    private var mdn: String? = null
    private var meid: String? = null
    private var serialNumber: String? = null

    private var operatorName: String? = null
    private var timeZone: String? = null
    private var simType: Int? = null
    private var subscriptionId: Int? = null
    private var simSlotIndex: Int? = null
    private var displayName: String? = null
    private var carrierName: String? = null
    private var carrierId: Int? = null
    private var mcc: String? = null
    private var mnc: String? = null
    private var countryIso: String? = null
    private var isSimEmbedded: Boolean? = null
    private var isOpportunistic: Boolean? = null

    private var gpsPresent: Boolean? = null
    private var gpsUsable: Boolean? = null
    private var satelliteCount: Int? = null

    private var permissionActivityRecognition: String? = null
    private var permissionIgnoreBatteryOptimization: String? = null

    private var imei: String? = null
    private var imsi: String? = null


    private var isSingleSim: Boolean? = null
    private var auaid: String? = null

    //Play services availability
    private var playServicesAvailable: Boolean? = null

    private var screenDimension: String? = null



    /**
     * Properties declared in the class body, including these two, are outside the equals,
     * hashCode, toString and copy that the data class generates. Those use only the constructor
     * properties, so copy() builds a new object whose body fields start again from these defaults.
     * The two values here hold until an initialization event overwrites them.
     */
    init {
        wifiEnabled = true
        playServicesAvailable = false
    }

    /**
     * This function will be responsible for populating this object's fields from a received tether changed event.
     * It will only read the tether host count, when present.
     *
     * @param event A received tether changed event.
     */
    private fun setTetherChangedEventData(event: TetherChangedEvent) {
        called()

        // A null host count keeps the previous value.
        event.hostCount?.let { tetherHostCount = it }

        // Every setter apart from setWifiOnData ends with this call, after its own fields and any
        // location data are stored.
        getTimeSinceLastLocationEvent(event)
    }

    /**
     * This function will be responsible for populating this object's fields from a received Location Update.
     *
     * @param event A received location update event.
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
            Event.LocationUpdate.typeName, event.messageReceivedTime,
            event.latitude, event.longitude, event.horizontalAccuracy,
            event.altitude, event.verticalAccuracy
        )

        getTimeSinceLastLocationEvent(event)
    }

    /**
     * This function will be responsible for populating this object's fields from a received low cell signal message.
     *
     * @param event A received low cell signal event.
     */
    private fun setLowCellSignalEventData(event: LowCellSignalEvent) {
        called()

        regularCellSessionId = event.cellSessionId
        cellSessionId = event.cellSessionId
        cqi = event.cqi
        rsrp = event.rsrp
        rsrq = event.rsrq

        cellTimeOfFix = event.timeOfFix
        // locationProvider is shared with location update events. The time of fix goes to
        // cellTimeOfFix, not locationTimeOfFix.
        locationProvider = event.locationProvider

        updateLocationData(
            Event.LowCellSignal.typeName,
            event.messageReceivedTime,
            event.latitude,
            event.longitude,
            event.horizontalAccuracy,
            event.altitude,
            event.verticalAccuracy
        )

        getTimeSinceLastLocationEvent(event)
    }

    /**
     * This function will be responsible for populating this object's fields from a received mobility message.
     * Field values are set apart for Mobility start and mobility stop situations.
     *
     * @param event A received mobility event.
     */
    private fun setMobilityStartEventData(event: MobilityEvent) {
        called()

        mobility = event.mobility
        // The duration computed on stop is measured from this time.
        mobilitySessionStartTime = event.messageReceivedTime

        getTimeSinceLastLocationEvent(event)
    }

    private fun setMobilityStopEventData(event: MobilityEvent) {
        called()

        mobility = event.mobility
        // mobilitySessionStartTime is still null if no start event has reached this object, and it
        // is passed to getSessionDuration as is.
        mobilitySessionDuration = EventUtils().getSessionDuration(
            mobilitySessionStartTime, event.messageReceivedTime
        )

        getTimeSinceLastLocationEvent(event)
    }


    /**
     * This function will be responsible for populating this object's fields from a received LinkSpeedEvent message.
     *
     * @param event A received LinkSpeedEvent.
     */
    private fun setLinkSpeedEventData(event: LinkSpeedEvent) {
        called()

        minLinkSpeed = event.minLinkSpeed
        maxLinkSpeed = event.maxLinkSpeed
        avgLinkSpeed = event.avgLinkSpeed

        // A null session id keeps the previous one, while rssi and linkSpeed are overwritten even
        // with null.
        event.wifiSessionId?.let { wifiSsidSessionId = it }
        wifiRssi = event.rssi
        wifiLinkSpeed = event.linkSpeed

        getTimeSinceLastLocationEvent(event)
    }

    /**
     * This function will be responsible for populating this object's fields from a received RssiEvent message.
     *
     * @param event A received RSSIEvent.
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
     * This function will be responsible for populating this object's fields from a received Permission Changed message.
     * Only permissions present in the event are updated.
     *
     * @param event A received Permission Changed event.
     */
    private fun setPermissionChangedEventData(event: PermissionChangedEvent) {
        called()

        event.fineLocation?.let { permissionFineLocation = it }
        event.readPhoneState?.let { permissionReadPhoneState = it }

        getTimeSinceLastLocationEvent(event)
    }

    /**
     * This function will be responsible for populating this object's fields from a received Data Usage Event message.
     * The Wi-Fi, cell or CBRS usage fields are chosen by the event type.
     *
     * @param event A received Data Usage event.
     */
    private fun setPeriodicDataUsageEventData(event: PeriodicDataUsageEvent) {

        called()

        // Event types other than these three still reach the detailed usage, clock and
        // location-time calls below.
        if (event.type == Event.PeriodicWifiDataUsage.typeName) {

            setWifiUsageData(event.usageRx, event.usageTx)
            // Unlike the latency, RSSI and link speed setters, this assigns the session id even
            // when it is null.
            wifiSsidSessionId = event.wifiSessionId
            wifiRssi = event.rssi
            wifiLinkSpeed = event.linkSpeed
        } else if (event.type == Event.PeriodicCellDataUsage.typeName) {
            setCellUsageData(event.usageRx, event.usageTx)
            regularCellSessionId = event.cellSessionId
            cellSessionId = event.cellSessionId
        } else if (event.type == Event.PeriodicCBRSDataUsage.typeName) {
            setCellUsageData(event.usageRx, event.usageTx)
            cbrsCellSessionId = event.cellSessionId
            // cellSessionId follows whichever cell kind, regular or CBRS, reported last. The CBRS
            // branch leaves regularCellSessionId as it was.
            cellSessionId = event.cellSessionId
        }

        setDetailedUsageData(event.mobileUsageRx, event.mobileUsageTx, event.wifiUsageRx, event.wifiUsageTx)
        elapsedRealtime = event.elapsedRealtime
        systemUpTime = event.systemUpTime
        getTimeSinceLastLocationEvent(event)
    }

    private fun setRebootEventData(event: RebootEvent) {
        called()

        rebootShutdownTime = event.shutdownTime
        rebootCount = event.bootCount
        getTimeSinceLastLocationEvent(event)
    }


    private fun setInitEventData(event: InitializationEvent) {
        called()

        // Runs before any assignment, so if it throws, none of the fields below change.
        event.validate()

        elapsedRealtime = event.elapsedRealtime
        systemUpTime = event.systemUpTime
        // API level, model, manufacturer, OS build and OS version keep their constructor values
        // when the event field is null.
        event.apiLevel?.let { apiLevel = it }
        // Unlike appVersion, the version code is always replaced, converted with toString().
        appVersionCode = event.appVersionCode.toString()
        // appVersion takes the event's version name only while it still equals undefined, so a
        // version passed to the constructor is kept.
        if( appVersion == undefined ) appVersion = event.appVersionName
        event.model?.let { deviceModel = it }
        // These identifiers are overwritten even when the event value is null.
        auaid = event.auaid
        imei = event.imei
        // Each Enc field takes the same event value as its plain counterpart.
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

        // As with PermissionChangedEvent, only permissions present in the event overwrite stored
        // ones.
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

    private fun setScanResultEventData(event: ScanResultEvent) {
        called()

        event.scanDataList?.let {
            // The count is the full list size taken before truncation. For example, 12 results
            // with a scanResultsLimit of 5 give scanDataCount 12 and a scanData of the 5 entries
            // with the highest configured field.
            scanDataCount = it.size
            // Keep the highest-ranked results by the configured field, up to the configured limit
            if (!it.isEmpty()) scanData =
                it.sortedWith(compareByDescending<ScanResultData> { scanResult ->
                    scanResult.getSortableValue(configurationData.scanResultEventPrioritizationField)
                }).take(
                    configurationData.scanResultsLimit
                ).toMutableList()
        } ?: run {
            // A null list also leaves any earlier scanData untouched.
            scanDataCount = 0
        }

        getTimeSinceLastLocationEvent(event)
    }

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
     * Only the two clocks change here. Unlike the other setters, this neither calls called() nor
     * getTimeSinceLastLocationEvent.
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
     * Updates the location id and satellite count only. The GPS flags keep the values from the
     * last location update.
     */
    private fun setSatelliteCountEventData(event: SatelliteCountEvent) {
        called()

        locationUpdateId = event.locationUpdateId
        satelliteCount = event.satelliteCount
        getTimeSinceLastLocationEvent(event)
    }

    private fun setTetherStartEventData(event: TetherStartEvent) {
        called()

        tetherTypeList = event.tetherTypeList
        getTimeSinceLastLocationEvent(event)
    }

    private fun setTimeZoneChangedEventData(event: TimeZoneChangedEvent) {
        called()

        timeZone = event.timeZone
        getTimeSinceLastLocationEvent(event)
    }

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

    private fun setLatencyEventData(event: LatencyEvent) {
        called()

        // A null session id keeps the previous one. setWifiLatencyData also overwrites wifiRssi
        // and wifiLinkSpeed.
        event.wifiSessionId?.let { wifiSsidSessionId = it }
        setWifiLatencyData(event)
        getTimeSinceLastLocationEvent(event)
    }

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

    private fun setWifiConnectFailureEventData(event: WifiConnectFailureEvent) {
        called()

        wifiConnectionFailureReason = event.failureReason
        wifiFailureBssid = event.bssid
        // No accuracy or altitude is available from this event, so those arguments are null.
        updateLocationData(
            Event.WiFiConnectFailure.typeName,
            event.messageReceivedTime,
            event.latitude, event.longitude, null, null, null
        )
        getTimeSinceLastLocationEvent(event)
    }
}
