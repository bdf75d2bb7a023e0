package quantum.charter.airlytics.utils

import android.content.Context
import quantum.charter.airlytics.AirlyticsThread
import quantum.charter.airlytics.configuration.ConfigurationData
import quantum.charter.airlytics.database.Event
import quantum.charter.airlytics.database.EventsDatabase
import quantum.charter.airlytics.database.PrimaryInfo
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.logging.called
import quantum.charter.airlytics.rules.Method
import quantum.charter.airlytics.session.Session

/**
 * Singleton holding the output events waiting to be reported, in the events database. It keeps
 * the store within the configured count and size by purging (the purged events are counted by
 * PurgeUtils), and switches accelerated reporting on when the stored data grows past the
 * configured size and off when it falls below the other one.
 */
class EventStore private constructor(context: Context) {
    private val database = EventsDatabase.getInstance(context)
    private val purgeUtils = PurgeUtils.getInstance(context)
    private var configuration = ConfigurationData()

    @Volatile
    var isAcceleratedReportingActivated = false
        private set

    val eventList: List<Event>
        get() = database.eventsDao().getAll()

    init {
        AirlyticsThread.addConfigurationChangedListener { _, newValue -> configuration = newValue }
    }

    @Synchronized
    fun add(defaultEvent: DefaultEvent, defaultEventJson: String) {
        called()
        val session = Session.getInstance()
        val event = Event(PrimaryInfo.create(defaultEvent), session.sessionId, defaultEvent.getType() ?: "undefined",
                session.coreVersion ?: "undefined", session.applicationName ?: "undefined", null, defaultEventJson.byteSize())
        event.eventJson = defaultEventJson
        database.eventsDao().insert(event)
        purgeIfNeeded()
        updateAcceleratedReporting()
    }

    /**
     * Up to count events (all when count is not positive) in the configured reporting order.
     */
    @Synchronized
    fun getEventList(count: Int): List<Event> {
        val ordered = order(eventList, Method.findValueOfByName(configuration.dataSendingMethod))
        return if (count > 0) ordered.take(count) else ordered
    }

    @Synchronized
    fun flush(events: List<Event>) {
        called()
        database.eventsDao().delete(events)
        updateAcceleratedReporting()
    }

    private fun order(events: List<Event>, method: Method): List<Event> = when (method) {
        Method.FIFO -> events
        Method.LIFO -> events.reversed()
        // Lower priority values matter more and go first.
        Method.PRIORITY -> events.sortedBy { it.primaryInfo.priority }
    }

    private fun purgeOrder(events: List<Event>, method: Method): List<Event> = when (method) {
        Method.FIFO -> events
        Method.LIFO -> events.reversed()
        // The least important (highest priority value) are purged first.
        Method.PRIORITY -> events.sortedByDescending { it.primaryInfo.priority }
    }

    private fun isOverLimit(events: List<Event>): Boolean =
        (configuration.maxEventCountToPersist > 0 && events.size > configuration.maxEventCountToPersist) ||
                events.sumOf { it.size } > configuration.savedEventsFileMaxSize

    /**
     * Drops events, maxEventCountToPurgeAtOnce at a time in the configured purge order, until the
     * store is within its limits.
     */
    private fun purgeIfNeeded() {
        var events = eventList
        while (events.isNotEmpty() && isOverLimit(events)) {
            val purged = purgeOrder(events, Method.findValueOfByName(configuration.dataPurgeMethod))
                    .take(maxOf(1, configuration.maxEventCountToPurgeAtOnce))
            Logger.tag("PURGE").d("Purging ${purged.size} events")
            database.eventsDao().delete(purged)
            purgeUtils.setPurgedEvents(ArrayList(purged))
            events = eventList
        }
    }

    private fun updateAcceleratedReporting() {
        val storedSize = eventList.sumOf { it.size }
        isAcceleratedReportingActivated = when {
            !configuration.isAcceleratedReportingEnabled -> false
            storedSize >= configuration.persistedDataSizeToStartAcceleratedReporting -> true
            storedSize <= configuration.persistedDataSizeToStopAcceleratedReporting -> false
            else -> isAcceleratedReportingActivated
        }
    }

    companion object {
        @Volatile
        private var instance: EventStore? = null

        fun getInstance(context: Context): EventStore =
            instance ?: synchronized(EventStore::class.java) {
                instance ?: EventStore(context).also { instance = it }
            }
    }
}
