package quantum.charter.airlytics.utils

import android.content.Context
import quantum.charter.airlytics.Constants
import quantum.charter.airlytics.error.ErrorHelper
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
import quantum.charter.airlytics.events.reboot.RebootEvent
import quantum.charter.airlytics.events.tether.TetherChangedEvent
import quantum.charter.airlytics.events.tether.TetherStartEvent
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.logging.called
import quantum.charter.airlytics.rules.RuleValidator
import quantum.charter.airlytics.session.Session

/**
 * The steps an event goes through in the core: parsed into its own class, folded into the session
 * data, turned into output JSON, stored for reporting and merged into the payload sent.
 */
internal class EventUtils {

    /**
     * The event parsed as the class its type names; types with no payload of their own give a
     * SimpleDataEvent.
     */
    fun createEvent(type: String?, json: String): DefaultEvent = when (type) {
        Event.Initialization.typeName -> InitializationEvent(json)
        Event.ApLatency.typeName -> ApLatencyEvent(json)
        Event.BatteryInfo.typeName -> BatteryInfoEvent(json)
        Event.ChangeConfiguration.typeName -> ChangeConfigurationEvent(json)
        Event.CellNeighbors.typeName -> CellNeighborEvent(json)
        Event.CellSessionStart.typeName, Event.DSDSCBRSSessionStart.typeName -> CellSessionStartEvent(json)
        Event.CellSessionStop.typeName, Event.DSDSCBRSSessionStop.typeName -> CellSessionStopEvent(json)
        Event.CellSignalChanged.typeName -> CellSignalChangedEvent(json)
        Event.CellTransition.typeName -> CellTransitionEvent(json)
        Event.CMMetadataChange.typeName -> CMMetadataChangeEvent(json)
        Event.CMPermissionList.typeName -> CMPermissionListEvent(json)
        Event.CMScpConnection.typeName -> CMScpConnectionEvent(json)
        Event.CMState.typeName -> CMStateEvent(json)
        Event.CMWiFiOn.typeName, Event.CMWiFiOff.typeName -> CMWifiEvent(json)
        Event.DataPathChanged.typeName -> DataPathChangedEvent(json)
        Event.DataPathStart.typeName -> DataPathStartEvent(json)
        Event.DataPathStop.typeName -> DataPathStopEvent(json)
        Event.DSDSCellSignalStrength.typeName -> DSDSCellSignalStrengthEvent(json)
        Event.Latency.typeName, Event.DSDSLatency.typeName -> LatencyEvent(json)
        Event.WifiThroughput.typeName, Event.DSDSThroughput.typeName -> ThroughputEvent(json)
        Event.Error.typeName, Event.ErrorCore.typeName -> ErrorEvent(json)
        Event.HostLatency.typeName -> HostLatencyEvent(json)
        Event.LinkSpeed.typeName -> LinkSpeedEvent(json)
        Event.LocationUpdate.typeName -> LocationUpdateEvent(json)
        Event.LowCellSignal.typeName -> LowCellSignalEvent(json)
        Event.MobilityStart.typeName, Event.MobilityStop.typeName -> MobilityEvent(json)
        Event.PeriodicCBRSDataUsage.typeName, Event.PeriodicCellDataUsage.typeName,
        Event.PeriodicWifiDataUsage.typeName -> PeriodicDataUsageEvent(json)
        Event.PermissionChanged.typeName -> PermissionChangedEvent(json)
        Event.Reboot.typeName -> RebootEvent(json)
        Event.RSSIInfo.typeName -> RSSIEvent(json)
        Event.SatelliteCount.typeName -> SatelliteCountEvent(json)
        Event.ScanResult.typeName -> ScanResultEvent(json)
        Event.SubscriptionInfo.typeName -> SubscriptionInfoEvent(json)
        Event.TetherChanged.typeName -> TetherChangedEvent(json)
        Event.TetherStart.typeName -> TetherStartEvent(json)
        Event.TimeZoneChanged.typeName -> TimeZoneChangedEvent(json)
        Event.VoiceCall.typeName -> VoiceCallEvent(json)
        Event.WiFiConnectFailure.typeName -> WifiConnectFailureEvent(json)
        Event.WifiOff.typeName -> WifiOffEvent(json)
        Event.WifiOn.typeName -> WifiOnEvent(json)
        Event.WifiSuggestAuthFailure.typeName -> WifiSuggestAuthFailureEvent(json)
        Event.WifiSessionStart.typeName, Event.WifiBssidSessionStart.typeName,
        Event.WifiSsidSessionStart.typeName -> WifiSessionStartEvent(json)
        Event.WifiSessionStop.typeName, Event.WifiBssidSessionStop.typeName,
        Event.WifiSsidSessionStop.typeName -> WifiSessionStopEvent(json)
        else -> SimpleDataEvent(json)
    }

    /**
     * Parses the event as its own class (unless it already is one) and returns its output JSON, or
     * "" when the session data could not take it.
     */
    fun processEvent(eventJson: String, event: DefaultEvent, messageReceivedTime: Long,
                     isMessageReceivedInBackground: Boolean): String {
        called()
        return try {
            val typedEvent = if (event.javaClass == DefaultEvent::class.java) createEvent(event.getType(), eventJson) else event
            typedEvent.setMessageReceivedTime(messageReceivedTime)
            typedEvent.setMessageReceivedInBackground(isMessageReceivedInBackground)
            getOutputEvent(typedEvent, Session.getInstance().eventIndex)
        } catch (e: Exception) {
            Logger.e(e, "Could not process ${event.getType()} event")
            ErrorHelper.getInstance().throwEventAugmentationError(event)
            ""
        }
    }

    /**
     * Folds the event into the session data and returns the output JSON of the event.
     */
    fun getOutputEvent(event: DefaultEvent, index: Long): String {
        event.setIndex(index)
        val session = Session.getInstance()
        session.setData(event)
        return session.getOutputEventJson(event) ?: ""
    }

    /**
     * Stores the output JSON of the event for reporting; an empty output is dropped.
     */
    fun postprocessingEvent(context: Context, originalEventJson: String, event: DefaultEvent, outputEventJson: String) {
        called()
        if (outputEventJson.isEmpty()) {
            Logger.d("No output for ${event.getType()} event: $originalEventJson")
            return
        }
        if (Logger.isLoggable()) {
            FileManager(context).getFileFromExternalDir(Constants.TEST_OUTPUT_EVENT_FILE_NAME)?.append(outputEventJson + "\n")
        }
        RuleValidator.getInstance(context).appendToEventStore(event, outputEventJson)
    }

    /**
     * True when the location event came sooner than the interval after the last location update.
     */
    fun shouldDiscardLocationEvent(event: DefaultEvent, discardingTimeInterval: Long): Boolean {
        val lastLocationTimestamp = Session.getInstance().lastLocationTimestamp
        if (discardingTimeInterval <= 0 || lastLocationTimestamp < 0) return false
        return event.getMessageReceivedTime() - lastLocationTimestamp < discardingTimeInterval
    }

    /** 0 when the session has no start time. */
    fun getSessionDuration(startTime: Long?, endTime: Long): Long =
        if (startTime == null || startTime <= 0) 0 else endTime - startTime

    /** The payload for the collector: {"messages":[...]} holding each output JSON. */
    fun mergeEvents(context: Context, outputEventJsonList: List<String>): String =
        "{\"${Constants.OUTPUT_MESSAGES_KEY}\":${outputEventJsonList.joinToString(",", "[", "]")}}"

    fun isMergedOutputStringEmpty(outputString: String): Boolean =
        outputString.isBlank() || outputString.removeSpaces() == Constants.EMPTY_MESSAGE_ARRAY

    fun saveEventsAtSendingAttempt(context: Context, outputEventJsonList: List<String>) {
        saveTestFile(context, Constants.TEST_ATTEMPT_TO_SEND_EVENT_FILE_NAME, outputEventJsonList)
    }

    fun saveSuccessfullySentEventsToFile(context: Context, outputEventJsonList: List<String>) {
        saveTestFile(context, Constants.TEST_SUCCESSFULLY_SENT_EVENT_FILE_NAME, outputEventJsonList)
    }

    /** The debug copies are written only while logging is forced. */
    private fun saveTestFile(context: Context, fileName: String, outputEventJsonList: List<String>) {
        if (Logger.isLoggable()) {
            FileManager(context).getFileFromExternalDir(fileName)?.append(outputEventJsonList.joinToString("\n", postfix = "\n"))
        }
    }

    fun deleteOldTestFiles(context: Context) {
        val fileManager = FileManager(context)
        listOf(Constants.TEST_EVENT_FILE_NAME, Constants.TEST_INPUT_EVENT_FILE_NAME, Constants.TEST_OUTPUT_EVENT_FILE_NAME,
                Constants.TEST_PURGED_EVENT_FILE_NAME, Constants.TEST_SUCCESSFULLY_SENT_EVENT_FILE_NAME,
                Constants.TEST_ATTEMPT_TO_SEND_EVENT_FILE_NAME).forEach {
            fileManager.getFileFromExternalDir(it)?.delete()
        }
    }
}
