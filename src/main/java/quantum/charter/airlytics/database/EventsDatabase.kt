package quantum.charter.airlytics.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The core's SQLite store: the events waiting to be reported and the counts of purged events.
 */
class EventsDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context.applicationContext, DATABASE_NAME, null, 1) {

    private val eventsDao = EventsDao()
    private val purgedEventsDao = PurgedEventsDao()

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, sessionId TEXT NOT NULL, " +
                "eventName TEXT NOT NULL, codeApplication TEXT NOT NULL, brandId TEXT NOT NULL, " +
                "timestamp INTEGER NOT NULL, eventIndex INTEGER NOT NULL, priority INTEGER NOT NULL, " +
                "eventJson TEXT, size INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE purged_events (sessionId TEXT NOT NULL, purgedEventName TEXT NOT NULL, " +
                "purgedEventCount INTEGER NOT NULL, PRIMARY KEY (sessionId, purgedEventName))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun eventsDao(): EventsDao = eventsDao

    fun purgedEventsDao(): PurgedEventsDao = purgedEventsDao

    inner class EventsDao {
        fun insert(event: Event) {
            event.id = writableDatabase.insert("events", null, ContentValues().apply {
                put("sessionId", event.sessionId)
                put("eventName", event.eventName)
                put("codeApplication", event.codeApplication)
                put("brandId", event.brandId)
                put("timestamp", event.primaryInfo.timestamp)
                put("eventIndex", event.primaryInfo.index)
                put("priority", event.primaryInfo.priority)
                put("eventJson", event.eventJson)
                put("size", event.size)
            })
        }

        /** Every stored event, oldest first. */
        fun getAll(): List<Event> =
            readableDatabase.query("events", null, null, null, null, null, "id").use { cursor ->
                val events = ArrayList<Event>()
                while (cursor.moveToNext()) {
                    events.add(cursor.toEvent())
                }
                events
            }

        fun delete(events: List<Event>) {
            val db = writableDatabase
            db.beginTransaction()
            try {
                events.forEach { db.delete("events", "id = ?", arrayOf(it.id.toString())) }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }

        private fun Cursor.toEvent(): Event {
            val primaryInfo = PrimaryInfo(getLong(getColumnIndexOrThrow("timestamp")),
                    getLong(getColumnIndexOrThrow("eventIndex")), getInt(getColumnIndexOrThrow("priority")))
            return Event(primaryInfo, getString(getColumnIndexOrThrow("sessionId")),
                    getString(getColumnIndexOrThrow("eventName")), getString(getColumnIndexOrThrow("codeApplication")),
                    getString(getColumnIndexOrThrow("brandId")), null, getInt(getColumnIndexOrThrow("size"))).also {
                it.id = getLong(getColumnIndexOrThrow("id"))
                it.eventJson = getString(getColumnIndexOrThrow("eventJson"))
            }
        }
    }

    inner class PurgedEventsDao {
        private val key = "sessionId = ? AND purgedEventName = ?"

        private fun values(item: PurgedEventEntity) = ContentValues().apply {
            put("sessionId", item.sessionId)
            put("purgedEventName", item.purgedEventName)
            put("purgedEventCount", item.purgedEventCount)
        }

        fun getAllPurgedEvents(): List<PurgedEventEntity> =
            readableDatabase.query("purged_events", null, null, null, null, null, null).use { cursor ->
                val items = ArrayList<PurgedEventEntity>()
                while (cursor.moveToNext()) {
                    items.add(PurgedEventEntity(cursor.getString(0), cursor.getString(1), cursor.getInt(2)))
                }
                items
            }

        fun doesItemExist(sessionId: String, purgedEventName: String): Boolean =
            readableDatabase.query("purged_events", null, key, arrayOf(sessionId, purgedEventName),
                    null, null, null).use { it.count > 0 }

        fun getItem(sessionId: String, purgedEventName: String): PurgedEventEntity =
            readableDatabase.query("purged_events", null, key, arrayOf(sessionId, purgedEventName),
                    null, null, null).use {
                it.moveToFirst()
                PurgedEventEntity(it.getString(0), it.getString(1), it.getInt(2))
            }

        fun insert(item: PurgedEventEntity) {
            writableDatabase.insert("purged_events", null, values(item))
        }

        fun update(item: PurgedEventEntity) {
            writableDatabase.update("purged_events", values(item), key, arrayOf(item.sessionId, item.purgedEventName))
        }

        fun deleteItem(sessionId: String, purgedEventName: String) {
            writableDatabase.delete("purged_events", key, arrayOf(sessionId, purgedEventName))
        }
    }

    companion object {
        private const val DATABASE_NAME = "eventDatabase"

        @Volatile
        private var instance: EventsDatabase? = null

        fun getInstance(context: Context): EventsDatabase =
            instance ?: synchronized(EventsDatabase::class.java) {
                instance ?: EventsDatabase(context).also { instance = it }
            }
    }
}
