package quantum.charter.airlytics.session

import java.io.Serializable
import quantum.charter.airlytics.AirlyticsThread
import quantum.charter.airlytics.error.ErrorHelper
import quantum.charter.airlytics.error.ErrorLevel
import quantum.charter.airlytics.events.change_configuration.ChangeConfigurationEvent
import quantum.charter.airlytics.events.common.Event
import quantum.charter.airlytics.events.common.session.EventSessionManager
import quantum.charter.airlytics.events.connection.HostLatencyEvent
import quantum.charter.airlytics.events.connection.LatencyEvent
import quantum.charter.airlytics.events.connection.ThroughputEvent
import quantum.charter.airlytics.events.connection.cellular.CellSessionStopEvent
import quantum.charter.airlytics.events.connection.cellular.CellSignalChangedEvent
import quantum.charter.airlytics.events.connection.cellular.CellTransitionEvent
import quantum.charter.airlytics.events.connection.cellular.DSDSCellSignalStrengthEvent
import quantum.charter.airlytics.events.connection.data_path.DataPathChangedEvent
import quantum.charter.airlytics.events.connection.data_path.DataPathRouteData
import quantum.charter.airlytics.events.connection.data_path.DataPathStartEvent
import quantum.charter.airlytics.events.connection.data_path.DataPathStopEvent
import quantum.charter.airlytics.events.error.ErrorEvent
import quantum.charter.airlytics.logging.called
import quantum.charter.airlytics.utils.EventUtils

/**
 * Snapshot of the most recent event values, one nullable field per attribute, where null means not
 * reported yet. Each setter overwrites only its own group of fields, so values from earlier events
 * of other types stay in place. Because the class is java.io.Serializable, every value held at
 * write time, including list elements and configurationValue, must itself be serializable or
 * writing fails with NotSerializableException.
 */
class PersistedEventData : Serializable {
    private var configurationField: String? = null
    /**
     * Typed Any?, so serialization only succeeds if the object stored here is serializable.
     */
    private var configurationValue: Any? = null
    private var dataPathNetworkType: String? = null
    private var dataPathSessionId: String? = null
    private var previousDataPathSessionID: String? = null
    private var dataPathDnsServers: List<String>? = null
    private var dataPathDhcpServer: String? = null
    private var dataPathDomains: String? = null
    private var dataPathRoutes: List<DataPathRouteData>? = null
    private var dataPathPlmn: String? = null
    private var dataPathDataSessionId: String? = null
    private var dataPathUsageRx: Long? = null
    private var dataPathUsageTx: Long? = null
    private var dataPathInterruptedByAppDeath: Boolean? = null
    private var isSingleSim: Boolean? = null
    private var hostLatencyNetworkType: String? = null
    private var hostLatencyHost: String? = null
    private var hostLatencyCount: Int? = null
    private var hostLatencyMaxLatency: String? = null
    private var hostLatencyAvgLatency: String? = null
    private var hostLatencyMaxJitter: String? = null
    private var hostLatencyAvgJitter: String? = null
    private var hostLatencyDataSessionId: String? = null
    private var cbrsCellSessionStartTime: Long? = null
    private var cellSessionStartTime: Long? = null
    private var dataPathCapabilities: List<String>? = null
    private var dataPathIpAddresses: List<String>? = null
    private var dataPathBlocked: Boolean? = null
    private var dataPathDownstreamBandwidth: Int? = null
    private var dataPathUpstreamBandwidth: Int? = null
    private var dataPathPacketFailRate: Int? = null
    private var dataPathConsecutiveTimeouts: Int? = null
    private var dataPathCollectionPeriod: Int? = null
    private var dataPathDataStallMethod: String? = null
    private var dataPathOutOfDataServiceDuration: Long? = null
    private var activeVpnDetected: Boolean? = null
    private var cellTimeOfFix: Long? = null
    private var cellInterruptedByAppDeath: Boolean? = null
    private var cellSessionId: String? = null
    private var carrierId: Int? = null
    private var cbrsCellSessionId: String? = null
    private var cellNetworkType: String? = null
    private var cellRawUsageRx: Long? = null
    private var cellRawUsageTx: Long? = null
    private var cellRssi: Int? = null
    private var cellThroughputBps: Long? = null
    private var cellThroughputElapsed: Long? = null
    private var cellThroughputSize: Long? = null
    private var cellThroughputUsage: Long? = null
    private var cqi: Int? = null
    private var deviceId: String? = null
    private var elapsedRealtime: Long? = null
    private var errorDetailedMessage: String? = null
    private var errorLevel: String? = null
    private var errorMessage: String? = null
    private var errorSource: String? = null
    private var errorTag: String? = null
    private var errorThrowable: String? = null
    private var fromCellId: Int? = null
    private var fromIPAddress: String? = null
    private var fromPLMN: Int? = null
    private var locationProvider: String? = null
    private var locationTimeOfFix: Long? = null
    private var regularCellSessionId: String? = null
    private var rsrp: Int? = null
    private var rsrq: Int? = null
    private var rssnr: Int? = null
    private var screenState: String? = null
    private var signalStrengthAsuLevel: Int? = null
    private var signalStrengthLevel: Int? = null
    private var simType: Int? = null
    private var systemUpTime: Long? = null
    private var technologyTransition: String? = null
    private var timingAdvance: Int? = null
    private var toCellId: Int? = null
    private var toIPAddress: String? = null
    private var toPLMN: Int? = null
    private var transitionActivity: String? = null
    private var transitionDuration: Long? = null
    private var transitionReason: String? = null
    private var transitionType: String? = null
    private var wifiRawUsageRx: Long? = null
    private var wifiRawUsageTx: Long? = null
    private var wifiSsidSessionId: String? = null
    /**
     * Unlike the other fields this one is non-null and starts at 0, so a snapshot with no cell
     * stop yet reports a duration of 0 rather than null.
     */
    private var cellSessionDuration: Long = 0

    // set data from cell session stop event
    private fun setCellSessionStopEventData(eventType: Event, cellEvent: CellSessionStopEvent) {
        called()
        elapsedRealtime = cellEvent.elapsedRealtime
        systemUpTime = cellEvent.systemUpTime
        // Only DSDSCBRSSessionStop writes the CBRS id. Every other event type passed in is treated
        // as a regular cell session.
        if (eventType == Event.DSDSCBRSSessionStop)
            cbrsCellSessionId = cellEvent.cellSessionId
        else
            regularCellSessionId = cellEvent.cellSessionId
        // Always set whichever kind the session is, so cellSessionId follows the last cell session
        // that reported.
        cellSessionId = cellEvent.cellSessionId
        setCellUsageData(cellEvent.usageRx, cellEvent.usageTx)
        cellTimeOfFix = cellEvent.timeOfFix
        locationProvider = cellEvent.locationProvider
        cellInterruptedByAppDeath = cellEvent.interruptedByAppDeath
        // The start time must come from the same session kind as the id above. Mixing them would
        // measure a CBRS stop against the regular session's start.
        val startTime = if (eventType == Event.DSDSCBRSSessionStop) cbrsCellSessionStartTime else cellSessionStartTime
        cellSessionDuration = EventUtils().getSessionDuration(startTime, cellEvent.messageReceivedTime)
        simType = cellEvent.simType
        carrierId = cellEvent.carrierId
        updateLocationData(eventType.typeName, cellEvent.messageReceivedTime,
                cellEvent.latitude, cellEvent.longitude, cellEvent.horizontalAccuracy,
                cellEvent.altitude, cellEvent.verticalAccuracy)
        // Each stored value is passed along with the new reading, so the result can depend on what
        // an earlier event left here.
        setDetailedUsageData(cellEvent.mobileUsageRx, cellEvent.mobileUsageTx, cellEvent.wifiUsageRx, cellEvent.wifiUsageTx)
        getTimeSinceLastLocationEvent(cellEvent)
    }

    // set data from cell signal changed event
    private fun setCellSignalChangedEventData(cellSignalChangedEvent: CellSignalChangedEvent) {
        called()
        // This event is always credited to the regular cell session, never to CBRS.
        regularCellSessionId = cellSignalChangedEvent.cellSessionId
        cellSessionId = cellSignalChangedEvent.cellSessionId
        cqi = cellSignalChangedEvent.cqi
        rsrp = cellSignalChangedEvent.rsrp
        rsrq = cellSignalChangedEvent.rsrq
        rssnr = cellSignalChangedEvent.rssnr
        locationProvider = cellSignalChangedEvent.locationProvider
        cellTimeOfFix = cellSignalChangedEvent.timeOfFix
        // Unlike the cell stop path, this also refreshes locationTimeOfFix.
        locationTimeOfFix = cellSignalChangedEvent.timeOfFix
        updateLocationData(Event.CellSignalChanged.typeName, cellSignalChangedEvent.messageReceivedTime,
                cellSignalChangedEvent.latitude, cellSignalChangedEvent.longitude, cellSignalChangedEvent.horizontalAccuracy,
                cellSignalChangedEvent.altitude, cellSignalChangedEvent.verticalAccuracy)
        getTimeSinceLastLocationEvent(cellSignalChangedEvent)
    }

    // set data from cell throughput event
    private fun setCellThroughputData(throughputEvent: ThroughputEvent) {
        cellThroughputBps = throughputEvent.bps
        cellThroughputElapsed = throughputEvent.elapsed
        cellThroughputUsage = throughputEvent.usage
        cellThroughputSize = throughputEvent.readBytes
    }

    // set data from cell transition event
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
        updateLocationData(Event.CellTransition.typeName, cellTransitionEvent.messageReceivedTime,
                cellTransitionEvent.latitude, cellTransitionEvent.longitude, cellTransitionEvent.horizontalAccuracy,
                cellTransitionEvent.altitude, cellTransitionEvent.verticalAccuracy)
        getTimeSinceLastLocationEvent(cellTransitionEvent)
    }

    // set data from change configuration event
    private fun setChangeConfigurationEventData(event: ChangeConfigurationEvent) {
        called()
        configurationField = event.field
        configurationValue = event.value
        // isSingleSim changes only when the event carries that field. Otherwise the earlier value,
        // possibly null, is kept.
        if (event.isSingleSimFieldConfigured) {
            isSingleSim = event.singleSimValue
        }
        getTimeSinceLastLocationEvent(event)
    }

    // set data from DSDS cell signal strength event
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

    // set data from cell latency event based on associated session id
    private fun setDSDSLatencyEventData(latencyEvent: LatencyEvent) {
        called()
        // Fetched once so all three branch conditions read the same manager instance.
        val instance = EventSessionManager.getInstance()
        when (latencyEvent.sessionId) {
            // Branch conditions are evaluated in order and the first equal one wins: wifi, then
            // regular cell, then CBRS. An id equal to more than one candidate goes to the earliest
            // branch. With business rules disabled the comparison is against ids this object
            // stored from earlier events, so routing depends on what was seen before. Otherwise it
            // uses the live sessions in EventSessionManager.
            if (AirlyticsThread.areBusinessRulesDisabled.get()) wifiSsidSessionId else instance.wifiSession.sessionId -> {
                wifiSsidSessionId = latencyEvent.sessionId
                setWifiLatencyData(latencyEvent)
            }
            if (AirlyticsThread.areBusinessRulesDisabled.get()) regularCellSessionId else instance.cellSession.sessionId -> {
                regularCellSessionId = latencyEvent.sessionId
                // Both cell branches also set cellSessionId so it tracks the cell session that
                // reported last.
                cellSessionId = latencyEvent.sessionId
                setCellLatencyData(latencyEvent)
            }
            if (AirlyticsThread.areBusinessRulesDisabled.get()) cbrsCellSessionId else instance.cbrsCellSession.sessionId -> {
                cbrsCellSessionId = latencyEvent.sessionId
                cellSessionId = latencyEvent.sessionId
                setCellLatencyData(latencyEvent)
            }
            else -> {
                // No field is changed for an unmatched id, but the location update below still
                // runs.
                ErrorHelper.instance.throwUnknownSessionError(latencyEvent.sessionId, Event.DSDSLatency.typeName)
            }
        }
        // Runs for every branch, including the unknown-session one.
        updateLocationData(Event.DSDSLatency.typeName, latencyEvent.messageReceivedTime,
                latencyEvent.latitude, latencyEvent.longitude, latencyEvent.horizontalAccuracy,
                latencyEvent.altitude, latencyEvent.verticalAccuracy)
        getTimeSinceLastLocationEvent(latencyEvent)
    }

    // set data from cell throughput event based on associated session id
    private fun setDSDSThroughputEventData(throughputEvent: ThroughputEvent) {
        called()
        val instance = EventSessionManager.getInstance()
        when (throughputEvent.sessionId) {
            // Same routing as setDSDSLatencyEventData. Order and the business-rules switch apply
            // the same way.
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
                ErrorHelper.instance.throwUnknownSessionError(throughputEvent.sessionId, Event.DSDSThroughput.typeName)
            }
        }
        updateLocationData(Event.DSDSThroughput.typeName, throughputEvent.messageReceivedTime,
                throughputEvent.latitude, throughputEvent.longitude, throughputEvent.horizontalAccuracy,
                throughputEvent.altitude, throughputEvent.verticalAccuracy)
        getTimeSinceLastLocationEvent(throughputEvent)
    }

    // set data from data path changed event
    private fun setDataPathChangedEventData(dataPathChangedEvent: DataPathChangedEvent){
        called()
        // A changed event is a partial update. Each null field keeps the previous value, so an
        // event carrying only capabilities leaves IPs, DNS, routes and the rest as they were.
        dataPathSessionId = dataPathChangedEvent.sessionId ?: dataPathSessionId
        dataPathCapabilities = dataPathChangedEvent.capabilities ?: dataPathCapabilities
        dataPathIpAddresses = dataPathChangedEvent.ipAddresses ?: dataPathIpAddresses
        dataPathBlocked = dataPathChangedEvent.blocked ?: dataPathBlocked
        dataPathDataStallMethod = dataPathChangedEvent.dataStallMethod ?: dataPathDataStallMethod
        dataPathCollectionPeriod = dataPathChangedEvent.collectionPeriod ?: dataPathCollectionPeriod
        dataPathPacketFailRate = dataPathChangedEvent.packetFailRate ?: dataPathPacketFailRate
        dataPathConsecutiveTimeouts = dataPathChangedEvent.consecutiveTimeouts ?: dataPathConsecutiveTimeouts
        dataPathDownstreamBandwidth = dataPathChangedEvent.downstreamBandwidth ?: dataPathDownstreamBandwidth
        dataPathUpstreamBandwidth = dataPathChangedEvent.upstreamBandwidth ?: dataPathUpstreamBandwidth
        dataPathDnsServers = dataPathChangedEvent.dnsServers ?: dataPathDnsServers
        dataPathDhcpServer = dataPathChangedEvent.dhcpServer ?: dataPathDhcpServer
        dataPathDomains = dataPathChangedEvent.domains ?: dataPathDomains
        dataPathRoutes = dataPathChangedEvent.routes ?: dataPathRoutes
        // PLMN is taken as is with no fallback, so a changed event without it clears the stored
        // PLMN.
        dataPathPlmn = dataPathChangedEvent.plmn
        getTimeSinceLastLocationEvent(dataPathChangedEvent)
    }

    // set data from data path start event
    private fun setDataPathStartEventData(dataPathStartEvent: DataPathStartEvent) {
        called()
        // A start event assigns every field outright, nulls included. That resets the data path
        // fields in a way that setDataPathChangedEventData deliberately does not.
        dataPathSessionId = dataPathStartEvent.sessionId
        previousDataPathSessionID = dataPathStartEvent.previousDataPathSessionID
        dataPathNetworkType = dataPathStartEvent.networkType
        dataPathDataSessionId = dataPathStartEvent.dataSessionId
        dataPathIpAddresses = dataPathStartEvent.ipAddresses
        updateLocationData(Event.DataPathStart.typeName, dataPathStartEvent.messageReceivedTime,
                dataPathStartEvent.latitude, dataPathStartEvent.longitude, dataPathStartEvent.horizontalAccuracy,
                dataPathStartEvent.altitude, dataPathStartEvent.verticalAccuracy)
        // The start event's fix time goes into locationTimeOfFix.
        locationTimeOfFix = dataPathStartEvent.timeOfFix
        dataPathOutOfDataServiceDuration = dataPathStartEvent.outOfDataServiceDuration
        screenState = dataPathStartEvent.screenState
        dataPathDownstreamBandwidth = dataPathStartEvent.downstreamBandwidth
        dataPathUpstreamBandwidth = dataPathStartEvent.upstreamBandwidth
        dataPathDnsServers = dataPathStartEvent.dnsServers
        dataPathDhcpServer = dataPathStartEvent.dhcpServer
        dataPathDomains = dataPathStartEvent.domains
        dataPathRoutes = dataPathStartEvent.routes
        dataPathPlmn = dataPathStartEvent.plmn
        activeVpnDetected = dataPathStartEvent.activeVpnDetected
        getTimeSinceLastLocationEvent(dataPathStartEvent)
    }

    // set data from data path stop event
    private fun setDataPathStopEventData(dataPathStopEvent: DataPathStopEvent) {
        called()
        dataPathSessionId = dataPathStopEvent.sessionId
        previousDataPathSessionID = dataPathStopEvent.previousDataPathSessionID
        dataPathDataSessionId = dataPathStopEvent.dataSessionId
        // Stop usage replaces the stored values directly and is not passed through
        // validateAndGetUsageValue.
        dataPathUsageRx = dataPathStopEvent.usageRx
        dataPathUsageTx = dataPathStopEvent.usageTx
        dataPathInterruptedByAppDeath = dataPathStopEvent.interruptedByAppDeath
        dataPathPlmn = dataPathStopEvent.plmn
        getTimeSinceLastLocationEvent(dataPathStopEvent)
    }

    // set detailed usage data
    private fun setDetailedUsageData(mobileUsageRx: Long?, mobileUsageTx: Long?, wifiUsageRx: Long?, wifiUsageTx: Long?) {
        cellRawUsageRx = validateAndGetUsageValue(mobileUsageRx, cellRawUsageRx)
        cellRawUsageTx = validateAndGetUsageValue(mobileUsageTx, cellRawUsageTx)
        wifiRawUsageRx = validateAndGetUsageValue(wifiUsageRx, wifiRawUsageRx)
        wifiRawUsageTx = validateAndGetUsageValue(wifiUsageTx, wifiRawUsageTx)
    }

    // Sets all of the attributes with event data
    private fun setErrorEventData(errorEvent: ErrorEvent) {
        called()
        // A null level is recorded as the Warn level's name, so errorLevel is never null after an
        // error event.
        errorLevel  = errorEvent.level ?: ErrorLevel.Warn.name
        errorTag = errorEvent.tag
        errorMessage = errorEvent.message
        errorThrowable = errorEvent.throwable
        errorDetailedMessage = errorEvent.detailedMessage
        errorSource = errorEvent.source
        getTimeSinceLastLocationEvent(errorEvent)
    }

    // set data from host latency event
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
}
