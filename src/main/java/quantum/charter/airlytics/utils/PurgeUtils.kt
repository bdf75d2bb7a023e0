/*
 * Records events that were purged before they could be sent, then reports them as one summary
 * event. Counts per session and event name are kept in the purged-events table. A running total
 * and a purged flag are kept in shared preferences. setPurgedEvents records purged events, and
 * getPurgedEventForReporting builds the summary and stores a snapshot of the rows it used. The
 * caller then finishes with setPurgedDataSent, which removes those rows and their counts, or with
 * setPurgedDataSendingFailed. Callers read and write the atomic flags to coordinate sending.
 */
package quantum.charter.airlytics.utils

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicBoolean
import quantum.charter.airlytics.database.Event
import quantum.charter.airlytics.database.EventsDatabase
import quantum.charter.airlytics.database.MergeType
import quantum.charter.airlytics.database.PrimaryInfo
import quantum.charter.airlytics.database.PurgedEventEntity
import quantum.charter.airlytics.database.PurgedEventsForSession
import quantum.charter.airlytics.events.purge.PurgedEventsEvent
import quantum.charter.airlytics.logging.called
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.session.Session

class PurgeUtils private constructor(private val context: Context) {

    private val dataPurgedKey = "isDataPurged"
    private val purgedEventsCountKey = "purgedEventsCount"
    /**
     * Pseudo event name used to record a failed send as an ordinary purged-events row.
     */
    private val failedToSend = "FailedToSend"

    var shouldReportPurgedEventsAfterChangedBackToWifi = AtomicBoolean(false)
    /**
     * Starts at -1L. setDataPurged stamps it only while isDefault() holds, and setPurgedDataSent
     * either resets it or restamps it.
     */
    var lastPurgedEventsReportTime = AtomicLongExt(-1L)
    var isPurgedDataSending = AtomicBoolean(false)

    /**
     * Rows included in the last built report, used later to subtract exactly what was sent. Rows
     * are appended here, not replaced, and the list is cleared on success or failure.
     */
    private var purgedEventsDataForSending = ArrayList<PurgedEventEntity>()

    private val sharedPrefs: SharedPreferences

    init {

        if (instance != null) {
            throw IllegalAccessException("Use getInstance() method to get the single instance of this class.")
        }
        sharedPrefs = context.getSharedPreferences(
            "quantum.charter.airlytics.Purge.SharedPrefs",
            Context.MODE_PRIVATE
        )
    }

    @Synchronized
    private fun addPurgedEventsCount(countToAdd: Int) {
        called()
        val editor = sharedPrefs.edit()
        // getPurgedEventsCount first resets the stored total to 0 when the table is empty. So if
        // the table is empty, a stored total of 7 and an add of 3 give 3, not 10.
        val newCount = getPurgedEventsCount() + countToAdd
        editor.putInt(purgedEventsCountKey, newCount)
        editor.apply()
    }

    @Synchronized
    private fun cleanData() {
        Logger.d("Cleaning purge data from shared prefs.")
        val editor = sharedPrefs.edit()
        editor.remove(dataPurgedKey)
        editor.remove(purgedEventsCountKey)
        editor.apply()
    }

    private fun createItemAndSaveToDb(sessionId: String, groupedByEventName: Map<String, Int>) {
        val purgedEventsList = arrayListOf<PurgedEventEntity>()
        // Builds one entity per event name, carrying the number of times that name occurred.
        groupedByEventName.forEach {
            val item = PurgedEventEntity(sessionId, it.key, it.value)
            purgedEventsList.add(item)
        }
        setPurgedDataToDb(purgedEventsList)
    }

    @Synchronized
    private fun getPurgedEventsEvent(): PurgedEventsEvent? {
        val purgedEventsList = EventsDatabase.getInstance(context).purgedEventsDao().getAllPurgedEvents()
        if (purgedEventsList.isEmpty()) return null
        val mappedData = mapPurgedData(purgedEventsList)
        if (mappedData.isEmpty()) return null

        // The snapshot is taken only when a report will actually be built, so an empty table
        // leaves it unchanged.
        purgedEventsDataForSending.addAll(purgedEventsList)

        val purgedEvents = PurgedEventsEvent()
        purgedEvents.purgedEventsList = ArrayList()
        (purgedEvents.purgedEventsList as ArrayList).addAll(mappedData)

        return purgedEvents
    }

    private fun mapDataAndSaveToDb(purgedEvents: ArrayList<Event>) {
        // For example, events (s1,"x"), (s1,"x") and (s2,"y") become s1 with {x:2} and s2 with
        // {y:1}, and each session is saved separately.
        val groupedBySessionId = purgedEvents.groupBy { it.sessionId }
        groupedBySessionId.forEach {
            val groupedByEventName = it.value.groupingBy { i -> i.eventName}.eachCount()
            createItemAndSaveToDb(it.key, groupedByEventName)
        }
    }

    private fun mapPurgedData(purgedDataFromDb: List<PurgedEventEntity>): List<PurgedEventsForSession> {
        if (purgedDataFromDb.isEmpty()) return emptyList()

        val groupedBySessionId = purgedDataFromDb.groupBy { it.sessionId }
        val mappedList = arrayListOf<PurgedEventsForSession>()

        groupedBySessionId.forEach {
            // The result holds one PurgedEventsForSession per session id, filled with that
            // session's rows.
            val purgedEventsForSession = mappedList.find { a -> a.sessionId == it.key } ?: PurgedEventsForSession(it.key)
            purgedEventsForSession.setPurgedEventsData(it.value)
            mappedList.add(purgedEventsForSession)
        }
        return mappedList
    }

    @Synchronized
    private fun setDataPurged() {
        called()
        // The report timer is started only on the first purge, and only if no timestamp is already
        // set, so later purges do not push it back.
        if (!isDataPurged() && lastPurgedEventsReportTime.isDefault()) {
            Logger.tag("PURGE").d("SET lastPurgedEventsReportTime")
            lastPurgedEventsReportTime.set(System.currentTimeMillis())
        }
        val editor = sharedPrefs.edit()
        editor.putBoolean(dataPurgedKey, true)
        editor.apply()
    }

    @Synchronized
    private fun setPurgedDataToDb(purgedDataList: List<PurgedEventEntity>, mergeType: MergeType = MergeType.AddData) {
        val dao = EventsDatabase.getInstance(context).purgedEventsDao()
        purgedDataList.forEach { purgedData ->
            if (dao.doesItemExist(purgedData.sessionId, purgedData.purgedEventName)) {
                val itemFromDb = dao.getItem(purgedData.sessionId, purgedData.purgedEventName)
                itemFromDb.mergeWith(purgedData, mergeType)
                if (mergeType == MergeType.DeleteData && itemFromDb.isEmpty()) {
                    dao.deleteItem(itemFromDb.sessionId, itemFromDb.purgedEventName)
                } else {
                    dao.update(itemFromDb)
                }
            } else {
                when(mergeType){
                    MergeType.AddData -> dao.insert(purgedData)
                    // A deletion for a row that is not in the table is logged and skipped.
                    MergeType.DeleteData -> Logger.d("The purged data that you are trying" +
                            " to delete from DB doesn't exist, skip deletion")
                }
            }
        }
    }

    @Synchronized
    fun getPurgedEventForReporting(): Event? {
        val eventUtils = EventUtils()
        val session = Session.getInstance()
        val sessionEventIndex = session.eventIndex

        getPurgedEventsEvent()?.let {
            // The same session event index goes into the event and into its JSON output, so the
            // two stay consistent.
            it.setIndex(sessionEventIndex)
            val purgedEventJson = eventUtils.getOutputEvent(it, sessionEventIndex)

            val primaryInfo = PrimaryInfo.create(it)
            val sessionId = session.sessionId
            val codeApplication = session.coreVersion ?: "undefined"
            val brandId = session.applicationName ?: "undefined"
            val type = it.getType() ?: "undefined"
            // Holds the first element of the compressData result, or null when compressData
            // returns null. The size passed on is that of the uncompressed JSON.
            val eventJsonCompressed = purgedEventJson.compressData()?.first

            val purgedEventForReporting = Event(primaryInfo, sessionId, type, codeApplication, brandId,
                eventJsonCompressed, purgedEventJson.byteSize())
            purgedEventForReporting.eventJson = purgedEventJson
            return purgedEventForReporting
        }
        return null
    }

    @Synchronized
    fun getPurgedEventsCount(): Int {
        called()
        var purgedEventsCount = 0
        try {
            val dao = EventsDatabase.getInstance(context).purgedEventsDao()
            val purgedEventsList = dao.getAllPurgedEvents()
            // An empty table forces the stored total to 0, so preferences cannot report purged
            // events the database no longer holds. Any exception returns 0.
            if (purgedEventsList.isEmpty()) {
                val editor = sharedPrefs.edit()
                editor.putInt(purgedEventsCountKey, 0)
                editor.apply()
            } else {
                purgedEventsCount = sharedPrefs.getInt(purgedEventsCountKey, 0)
            }
        } catch (e: Exception) {
            Logger.e(e, "Could not get real purgedEventsCount value. Returning default: 0")
        }
        return purgedEventsCount
    }

    @Synchronized
    fun isDataPurged(): Boolean {
        called()
        var isPurged = false
        try {
            isPurged = sharedPrefs.getBoolean(dataPurgedKey, false)
        } catch (e: Exception) {
            Logger.e(e, "Could not get real isDataPurged value. Returning default: false")
        }
        return isPurged
    }

    @Synchronized
    fun setPurgedDataSendingFailed() {
        // The reported rows stay in the table, so the next report includes them again. A
        // FailedToSend row with count 1 is added for the current session, and a repeated failure
        // in that session merges into the existing row.
        purgedEventsDataForSending.clear()
        val failedSessionId = Session.getInstance().sessionId
        val failedToSendError = listOf(PurgedEventEntity(failedSessionId, failedToSend, 1))
        setPurgedDataToDb(failedToSendError, MergeType.AddData)
        isPurgedDataSending.set(false)

    }

    @Synchronized
    fun setPurgedDataSent() {
        if (purgedEventsDataForSending.isNotEmpty()) {
            // Reported rows are merged out of the table, and their summed counts are subtracted
            // from the total. For example, snapshot counts 3 and 2 against a total of 10 leave 5.
            setPurgedDataToDb(purgedEventsDataForSending, MergeType.DeleteData)
            addPurgedEventsCount(-getPurgedEventsCount(purgedEventsDataForSending))
        }

        // When nothing remains, the preference keys are removed and the timer is reset. Otherwise
        // the timer restarts from now for the rows still pending.
        if (getPurgedEventsCount() == 0) {
            cleanData()
            lastPurgedEventsReportTime.resetToDefault()
        } else {
            lastPurgedEventsReportTime.set(System.currentTimeMillis())
        }

        shouldReportPurgedEventsAfterChangedBackToWifi.set(false)
        purgedEventsDataForSending.clear()
        isPurgedDataSending.set(false)

    }

    fun setPurgedEvents(purgedEvents: ArrayList<Event>) {
        called()
        setDataPurged()
        // The total is updated before any rows are written. An empty list still sets the purged
        // flag and adds 0, but saves no rows.
        addPurgedEventsCount(purgedEvents.size)
        when {
            purgedEvents.size == 1 -> {
                val item = purgedEvents[0]
                // A single event skips grouping and is stored directly with a count of 1.
                val groupedByEventName = mapOf(item.eventName to 1)
                createItemAndSaveToDb(item.sessionId, groupedByEventName)
            }
            purgedEvents.size > 1 -> {
                mapDataAndSaveToDb(purgedEvents)
            }
        }
    }

    private fun getPurgedEventsCount(purgedDataList: ArrayList<PurgedEventEntity>): Int {
        // Sums the per-row counts of the snapshot, which gives the number of original events it
        // represents.
        return purgedDataList.sumOf {
            it.purgedEventCount
        }
    }

    companion object {
        @Volatile private var instance: PurgeUtils? = null
        fun getInstance(context: Context): PurgeUtils {
            // Double-checked locking with @Volatile makes only one instance ever get built.
            if (instance == null) {
                synchronized(PurgeUtils::class.java) {
                    if (instance == null) {
                        instance =
                            PurgeUtils(
                                context
                            )
                    }
                }
            }
            return instance as PurgeUtils
        }
    }
}
