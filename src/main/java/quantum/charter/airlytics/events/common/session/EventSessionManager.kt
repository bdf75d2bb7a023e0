package quantum.charter.airlytics.events.common.session

import android.content.Context
import quantum.charter.airlytics.error.ErrorHelper
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.events.common.Event
import quantum.charter.airlytics.events.connection.PeriodicDataUsageEvent
import quantum.charter.airlytics.events.connection.cellular.CellSessionStartEvent
import quantum.charter.airlytics.events.connection.cellular.CellSessionStopEvent
import quantum.charter.airlytics.events.connection.data_path.DataPathChangedEvent
import quantum.charter.airlytics.events.connection.data_path.DataPathStartEvent
import quantum.charter.airlytics.events.connection.data_path.DataPathStopEvent
import quantum.charter.airlytics.events.connection.wifi.WifiSessionStartEvent
import quantum.charter.airlytics.events.connection.wifi.WifiSessionStopEvent
import quantum.charter.airlytics.events.movement.MobilityEvent
import quantum.charter.airlytics.logging.called
import quantum.charter.airlytics.utils.EventUtils

/**
 * Singleton that keeps the Wi-Fi, cellular, CBRS, mobility and data path sessions. A session event
 * opens or closes its session and is then processed and stored like any other event; a Wi-Fi
 * session start or stop is also reported per SSID and per BSSID. Events that break the session
 * order are reported through ErrorHelper, and those outside any session are dropped.
 */
internal class EventSessionManager private constructor() {
    private lateinit var context: Context
    private val networkSessionUtils = NetworkSessionUtils.getInstance()

    val wifiSession = WifiSession()
    val cellSession = CellSession(false)
    val cbrsCellSession = CellSession(true)
    val mobilitySession = MobilitySession()
    val dataPathSession = DataPathSession()

    fun init(context: Context) {
        called()
        this.context = context.applicationContext
    }

    fun processSessionEvent(eventJson: String, event: DefaultEvent, messageReceivedTime: Long, isMessageReceivedInBackground: Boolean) {
        called()
        val type = event.getType()
        when {
            event.isWifiSessionStartEvent -> {
                val wifiEvent = WifiSessionStartEvent(eventJson)
                process(wifiEvent, messageReceivedTime, isMessageReceivedInBackground)
                startWifiSessions(wifiEvent, messageReceivedTime, isMessageReceivedInBackground)
            }
            event.isWifiSessionStopEvent -> {
                if (!wifiSession.isSsidSessionActive && !wifiSession.isBssidSessionActive) {
                    ErrorHelper.getInstance().throwSessionStopWithoutStart(SessionType.Wifi.typeName, wifiSession.sessionId)
                    return
                }
                val wifiEvent = WifiSessionStopEvent(eventJson)
                stopWifiSessions(wifiEvent, messageReceivedTime, isMessageReceivedInBackground)
                process(wifiEvent, messageReceivedTime, isMessageReceivedInBackground)
                networkSessionUtils.setActiveSessionId(SessionType.Wifi, null)
            }
            event.isCellSessionStartEvent || event.isCBRSCellSessionStartEvent -> {
                val session = if (event.isCBRSCellSessionStartEvent) cbrsCellSession else cellSession
                if (session.isSessionActive) {
                    ErrorHelper.getInstance().throwSessionStartWithoutStop(session.type.typeName, session.sessionId)
                }
                val cellEvent = CellSessionStartEvent(eventJson)
                session.start(cellEvent)
                networkSessionUtils.setActiveSessionId(session.type, session.sessionId)
                process(cellEvent, messageReceivedTime, isMessageReceivedInBackground)
            }
            event.isCellSessionStopEvent || event.isCBRSCellSessionStopEvent -> {
                val session = if (event.isCBRSCellSessionStopEvent) cbrsCellSession else cellSession
                val cellEvent = CellSessionStopEvent(eventJson)
                val activeId = if (session.isSessionActive) session.sessionId else networkSessionUtils.getActiveSessionId(session.type)
                if (activeId == null || activeId != cellEvent.cellSessionId) {
                    ErrorHelper.getInstance().throwSessionStopWithoutStart(session.type.typeName, cellEvent.cellSessionId ?: DefaultSession.none)
                    return
                }
                session.stop()
                networkSessionUtils.setActiveSessionId(session.type, null)
                process(cellEvent, messageReceivedTime, isMessageReceivedInBackground)
            }
            event.isPeriodicWifiDataUsageEvent || event.isPeriodicCellDataUsageEvent || event.isPeriodicCBRSCellDataUsageEvent -> {
                val session = when {
                    event.isPeriodicWifiDataUsageEvent -> wifiSession
                    event.isPeriodicCellDataUsageEvent -> cellSession
                    else -> cbrsCellSession
                }
                if (!session.isSessionActive) {
                    ErrorHelper.getInstance().throwSessionEventOutsideSessionRangeError(type ?: "undefined", session.type.typeName)
                    return
                }
                process(PeriodicDataUsageEvent(eventJson), messageReceivedTime, isMessageReceivedInBackground)
            }
            event.isMobilityEvent -> {
                val mobilityEvent = MobilityEvent(eventJson)
                if (event.isMobilityStartEvent) {
                    mobilitySession.start(mobilityEvent)
                } else if (!mobilitySession.isSessionActive) {
                    ErrorHelper.getInstance().throwSessionStopWithoutStart(SessionType.Mobility.typeName, DefaultSession.none)
                    return
                } else {
                    mobilitySession.stop()
                }
                process(mobilityEvent, messageReceivedTime, isMessageReceivedInBackground)
            }
            event.isDataPathStartEvent -> {
                val dataPathEvent = DataPathStartEvent(eventJson)
                dataPathSession.start(dataPathEvent)
                process(dataPathEvent, messageReceivedTime, isMessageReceivedInBackground)
            }
            event.isDataPathStopEvent || event.isDataPathChangedEvent -> {
                if (!dataPathSession.isSessionActive) {
                    ErrorHelper.getInstance().throwSessionEventOutsideSessionRangeError(type ?: "undefined", SessionType.DataPath.typeName)
                    return
                }
                if (event.isDataPathStopEvent) {
                    dataPathSession.stop()
                    process(DataPathStopEvent(eventJson), messageReceivedTime, isMessageReceivedInBackground)
                } else {
                    process(DataPathChangedEvent(eventJson), messageReceivedTime, isMessageReceivedInBackground)
                }
            }
            else -> ErrorHelper.getInstance().throwUnhandledSessionEventError(type ?: "undefined")
        }
    }

    /**
     * With business rules disabled a Wi-Fi session start or stop is reported as it came and as its
     * SSID and BSSID events, with no check of the session order.
     */
    fun processWifiEventWhenRulesDisabled(eventJson: String, event: DefaultEvent, messageReceivedTime: Long,
                                          isMessageReceivedInBackground: Boolean) {
        called()
        if (event.isWifiSessionStartEvent) {
            val wifiEvent = WifiSessionStartEvent(eventJson)
            process(wifiEvent, messageReceivedTime, isMessageReceivedInBackground)
            startWifiSessions(wifiEvent, messageReceivedTime, isMessageReceivedInBackground)
        } else {
            val wifiEvent = WifiSessionStopEvent(eventJson)
            stopWifiSessions(wifiEvent, messageReceivedTime, isMessageReceivedInBackground)
            process(wifiEvent, messageReceivedTime, isMessageReceivedInBackground)
        }
    }

    /** A new SSID or BSSID closes the session open for the previous one and opens its own. */
    private fun startWifiSessions(event: WifiSessionStartEvent, messageReceivedTime: Long, isBackground: Boolean) {
        if (wifiSession.isBssidSessionActive && (wifiSession.bssid != event.bssid || wifiSession.ssid != event.ssid)) {
            process(derivedStop(event, Event.WifiBssidSessionStop), messageReceivedTime, isBackground)
            wifiSession.stopBssid()
        }
        if (!wifiSession.isSsidSessionActive || wifiSession.ssid != event.ssid) {
            if (wifiSession.isSsidSessionActive) {
                process(derivedStop(event, Event.WifiSsidSessionStop), messageReceivedTime, isBackground)
                wifiSession.stopSsid()
            }
            val ssidEvent = event.copy().apply { setType(Event.WifiSsidSessionStart.typeName) }
            ssidEvent.setMessageReceivedTime(messageReceivedTime)
            wifiSession.startSsid(ssidEvent)
            networkSessionUtils.setActiveSessionId(SessionType.Wifi, wifiSession.sessionId)
            process(ssidEvent, messageReceivedTime, isBackground)
        }
        if (!wifiSession.isBssidSessionActive || wifiSession.bssid != event.bssid) {
            val bssidEvent = event.copy().apply { setType(Event.WifiBssidSessionStart.typeName) }
            bssidEvent.setMessageReceivedTime(messageReceivedTime)
            wifiSession.startBssid(bssidEvent)
            process(bssidEvent, messageReceivedTime, isBackground)
        }
    }

    private fun stopWifiSessions(event: WifiSessionStopEvent, messageReceivedTime: Long, isBackground: Boolean) {
        if (wifiSession.isBssidSessionActive) {
            process(copyAs(event, Event.WifiBssidSessionStop), messageReceivedTime, isBackground)
            wifiSession.stopBssid()
        }
        if (wifiSession.isSsidSessionActive) {
            process(copyAs(event, Event.WifiSsidSessionStop), messageReceivedTime, isBackground)
            wifiSession.stopSsid()
        }
    }

    /** The stop of the session that a start for another network ends. */
    private fun derivedStop(start: WifiSessionStartEvent, type: Event) = WifiSessionStopEvent().apply {
        setType(type.typeName)
        setTimestamp(start.getTimestamp())
        wifiSessionId = wifiSession.sessionId
    }

    private fun copyAs(event: WifiSessionStopEvent, type: Event) =
        (event.cloneEvent() as WifiSessionStopEvent).apply { setType(type.typeName) }

    private fun process(event: DefaultEvent, messageReceivedTime: Long, isBackground: Boolean) {
        val eventUtils = EventUtils()
        val output = eventUtils.processEvent(event.toString(), event, messageReceivedTime, isBackground)
        eventUtils.postprocessingEvent(context, event.toString(), event, output)
    }

    companion object {
        @Volatile
        private var instance: EventSessionManager? = null

        fun getInstance(): EventSessionManager =
            instance ?: synchronized(EventSessionManager::class.java) {
                instance ?: EventSessionManager().also { instance = it }
            }
    }
}
