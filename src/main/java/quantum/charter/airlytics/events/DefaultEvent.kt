/*
 * Holds the fields common to every analytics event and classifies an event by comparing its type
 * string with Event type names. The type is always set through setType, which also recomputes the
 * purge priority, so deserialize goes through it rather than assigning the field directly. Only
 * type and timestamp are read from JSON; the remaining fields keep their defaults (-1, null or
 * OtherPriority) until their setters run. toString emits comma-separated JSON-like pairs without
 * braces, and SimpleDataEvent and BatteryInfoEvent wrap that output in braces. cloneEvent gives a
 * shallow copy of the runtime class, or null after logging if cloning fails.
 */
package quantum.charter.airlytics.events

import org.json.JSONObject

import quantum.charter.airlytics.events.common.Event
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.rules.PurgePriority
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

open class DefaultEvent : CoreSerializable<DefaultEvent>(), Cloneable {
    private var messageReceivedInBackground: Boolean? = null
    private var timeSinceLastLocationEvent: Long? = null
    private var timestamp: Long? = null
    private var type: String? = null
    /**
     * Stays -1 until setIndex is called, because no other code in this class assigns it; the same
     * holds for the two message times below.
     */
    private var index: Long = -1
    private var messageReceivedTime: Long = -1
    private var messageSentTime: Long = -1
    /**
     * Replaced on every setType call, so a value given to setPriority before setType is
     * overwritten.
     */
    private var priority: PurgePriority = PurgePriority.OtherPriority

    /**
     * Each is-predicate compares the stored type with an Event type name by exact string equality,
     * so any difference in case or spelling in incoming JSON makes it false.
     */
    val isApLatencyEvent: Boolean
        get() = this.type == Event.ApLatency.typeName
    /**
     * Composite check that is true for CBRS session start, CBRS session stop or periodic CBRS data
     * usage; isCellEvent and isWifiEvent follow the same three-way pattern.
     */
    val isCBRSCellEvent: Boolean
        get() = isCBRSCellSessionStartEvent || isCBRSCellSessionStopEvent || isPeriodicCBRSCellDataUsageEvent
    val isCBRSCellSessionStartEvent: Boolean
        get() = this.type == Event.DSDSCBRSSessionStart.typeName
    val isCBRSCellSessionStopEvent: Boolean
        get() = this.type == Event.DSDSCBRSSessionStop.typeName
    val isCellEvent: Boolean
        get() = isCellSessionStartEvent || isCellSessionStopEvent || isPeriodicCellDataUsageEvent
    val isCellSessionStartEvent: Boolean
        get() = this.type == Event.CellSessionStart.typeName
    val isCellSessionStopEvent: Boolean
        get() = this.type == Event.CellSessionStop.typeName
    val isCellSignalChangedEvent: Boolean
        get() = this.type == Event.CellSignalChanged.typeName
    val isCollectingStartEvent: Boolean
        get() = this.type == Event.CollectingStart.typeName
    val isCollectingStopEvent: Boolean
        get() = this.type == Event.CollectingStop.typeName
    val isDataPathChangedEvent: Boolean
        get() = this.type == Event.DataPathChanged.typeName
    val isDataPathEvent: Boolean
        get() = isDataPathStartEvent || isDataPathStopEvent || isDataPathChangedEvent
    val isDataPathStartEvent: Boolean
        get() = this.type == Event.DataPathStart.typeName
    val isDataPathStopEvent: Boolean
        get() = this.type == Event.DataPathStop.typeName
    /**
     * Two distinct type names both count as errors here.
     */
    val isErrorEvent: Boolean
        get() = this.type == Event.Error.typeName || this.type == Event.ErrorCore.typeName
    val isHostLatency: Boolean
        get() = this.type == Event.HostLatency.typeName
    val isInitializationEvent: Boolean
        get() = this.type == Event.Initialization.typeName
    val isLatencyEvent: Boolean
        get() = this.type == Event.Latency.typeName
    val isLinkSpeedEvent: Boolean
        get() = this.type == Event.LinkSpeed.typeName
    val isLocationEvent: Boolean
        get() = this.type == Event.LocationUpdate.typeName
    val isLowCellSignalEvent: Boolean
        get() = this.type == Event.LowCellSignal.typeName
    val isMobilityEvent: Boolean
        get() = isMobilityStartEvent || isMobilityStopEvent
    val isMobilityStartEvent: Boolean
        get() = this.type == Event.MobilityStart.typeName
    val isMobilityStopEvent: Boolean
        get() = this.type == Event.MobilityStop.typeName
    val isPeriodicCBRSCellDataUsageEvent: Boolean
        get() = this.type == Event.PeriodicCBRSDataUsage.typeName
    val isPeriodicCellDataUsageEvent: Boolean
        get() = this.type == Event.PeriodicCellDataUsage.typeName
    val isPeriodicWifiDataUsageEvent: Boolean
        get() = this.type == Event.PeriodicWifiDataUsage.typeName
    val isRssiEvent: Boolean
        get() = this.type == Event.RSSIInfo.typeName
    val isScanResultEvent: Boolean
        get() = this.type == Event.ScanResult.typeName
    /**
     * Union of the cell, CBRS, wifi, mobility and data-path families; other types such as
     * location, latency or scan results are not session events.
     */
    val isSessionEvent: Boolean
        get() = isCellEvent || isCBRSCellEvent || isWifiEvent || isMobilityEvent || isDataPathEvent
    val isWifiEvent: Boolean
        get() = isWifiSessionStartEvent || isWifiSessionStopEvent || isPeriodicWifiDataUsageEvent
    val isWifiSessionStartEvent: Boolean
        get() = this.type == Event.WifiSessionStart.typeName
    val isWifiSessionStopEvent: Boolean
        get() = this.type == Event.WifiSessionStop.typeName
    val isWifiThroughput: Boolean
        get() = this.type == Event.WifiThroughput.typeName

    /**
     * Public override exposing Object.clone; it returns Any, so callers must cast the result, and
     * the copy is shallow.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Calls Object.clone directly, so the copy keeps the runtime subclass and its fields, e.g. a
     * BatteryInfoEvent copy keeps its battery values; a CloneNotSupportedException is logged and
     * turned into null.
     */
    open fun cloneEvent(): DefaultEvent? {
        try {
            return super.clone() as DefaultEvent
        } catch (e: CloneNotSupportedException) {
            Logger.e(e)
            return null
        }

    }

    override fun toString(): String {
        // Null values print literally. With all defaults the output starts: "type" :
        // "null","timestamp" : null,"index" : -1. The type is quoted even when it is null.
        return "\"type\" : \"" + this.type + "\",\"timestamp\" : " + this.timestamp + ",\"index\" : " + this.index + ",\"messageReceivedTime\" : " + this.messageReceivedTime + ",\"messageSentTime\" : " + this.messageSentTime + ",\"timeSinceLastLocationEvent\" : " + this.timeSinceLastLocationEvent + ",\"messageReceivedInBackground\" : " + this.messageReceivedInBackground
    }

    /**
     * Reads only type and timestamp, leaving every other field untouched, and returns this so a
     * freshly built event can be returned in one step.
     */
    override fun deserialize(jsonObject: JSONObject): DefaultEvent {
        setType(jsonObject.getStringOrNull("type"))
        this.timestamp = jsonObject.getLongOrNull("timestamp")
        return this
    }

    fun getIndex(): Long {
        return this.index
    }

    fun getMessageReceivedInBackground(): Boolean? {
        return this.messageReceivedInBackground
    }

    fun getMessageReceivedTime(): Long {
        return this.messageReceivedTime
    }

    fun getMessageSentTime(): Long {
        return this.messageSentTime
    }

    internal fun getPriority(): PurgePriority {
        return this.priority
    }

    fun getTimeSinceLastLocationEvent(): Long? {
        return this.timeSinceLastLocationEvent
    }

    fun getTimestamp(): Long? {
        return this.timestamp
    }

    fun getType(): String? {
        return this.type
    }

    fun setIndex(index: Long) {
        this.index = index
    }

    fun setMessageReceivedInBackground(messageReceivedInBackground: Boolean?) {
        this.messageReceivedInBackground = messageReceivedInBackground
    }

    fun setMessageReceivedTime(messageReceivedTime: Long) {
        this.messageReceivedTime = messageReceivedTime
    }

    fun setMessageSentTime(messageSentTime: Long) {
        this.messageSentTime = messageSentTime
    }

    internal fun setPriority(priority: PurgePriority) {
        this.priority = priority
    }

    fun setTimeSinceLastLocationEvent(timeSinceLastLocationEvent: Long?) {
        this.timeSinceLastLocationEvent = timeSinceLastLocationEvent
    }

    fun setTimestamp(timestamp: Long?) {
        this.timestamp = timestamp
    }

    // The purge priority is derived from the event type name.
    fun setType(type: String?) {
        // The lookup gets the possibly null name as given, and whatever it returns becomes the new
        // priority.
        this.priority = PurgePriority.findValueOfOrNullByEventName(type)
        this.type = type
    }

    companion object {
        /**
         * Always builds a plain DefaultEvent, never a subclass, and returns null when the text
         * does not parse to a JSONObject.
         */
        fun createFromJson(json: String): DefaultEvent? {
            val event = DefaultEvent()
            val jsonObject = json.toJSONObject()
            if (jsonObject == null) {
                return null
            } else {
                event.deserialize(jsonObject)
                return event
            }
        }
    }
}
