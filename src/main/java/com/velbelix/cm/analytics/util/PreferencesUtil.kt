/*
 * Stores and reads single values and session JSON strings in GeneralStorage, opening a new
 * GeneralStorage on every call so the object itself keeps no state. Session start and periodic
 * session strings are keyed by an integer session type that indexes two parallel key arrays, while
 * other values use fixed key constants. Getters return null, 0, -1 or false when a key has never
 * been written, and setSessionStart turns a Session into its start JSON before storing it.
 */
package com.velbelix.cm.analytics.util

import android.content.Context
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.db.GeneralStorage
import com.velbelix.cm.analytics.model.Session
import org.json.JSONException

/***
 * Class for getting or setting various key-values pairs as well as Sessions
 */

object PreferencesUtil {
    private val TAG = PreferencesUtil::class.java.simpleName
    /**
     * Indexed by session type; only 0, 1 and 2 are valid, and any other value throws
     * ArrayIndexOutOfBoundsException in every session-typed method.
     */
    private val SESSION_PREFS = arrayOf("WIFI_SESSION", "CELL_SESSION", "CELL_SESSION2")
    /**
     * Parallel to SESSION_PREFS, so one session type selects both keys, e.g. type 1 gives
     * CELL_SESSION there and CELL_PERIODIC here.
     */
    private val PERIOD_PREFS = arrayOf("WIFI_PERIODIC", "CELL_PERIODIC", "CELL_PERIODIC2")
    const val PREVIOUS_DATA_PATH_SESSION_ID = "PREV_SESSION_ID"
    const val DATAPATH_KEY = "DATAPATH"
    const val SUBSCRIPTION_EVENT_LIST = "SUBSCRIPTION_EVENTS"
    const val AUAID = "AUAID"
    const val SHUTDOWN_TIME = "SHUTDOWN_TIME"
    const val BOOT_COUNT = "BOOT_COUNT"
    const val UPLOAD_INTERVAL = "UPLOAD_INTERVAL"
    const val COLLECTING_EVENTS = "COLLECTING_EVENTS"

    @JvmStatic
    fun clearPeriodicSession(context: Context, sessionType: Int) {
        val generalStore = GeneralStorage(context)
        generalStore.remove(getPeriodicSessionTypeKey(sessionType))
    }

    @JvmStatic
    fun clearSessionStart(context: Context, sessionType: Int) {
        val generalStore = GeneralStorage(context)
        generalStore.remove(getSessionTypeKey(sessionType))
    }

    @JvmStatic
    fun getPeriodicSession(context: Context, sessionType: Int): String? {
        val generalStore = GeneralStorage(context)
        // Null when no periodic session has been stored or after clearPeriodicSession removed it.
        return generalStore.getString(getPeriodicSessionTypeKey(sessionType), null)
    }

    @JvmStatic
    fun getSessionStart(context: Context, sessionType: Int): String? {
        val generalStore = GeneralStorage(context)
        return generalStore.getString(getSessionTypeKey(sessionType), null)
    }

    @VisibleForTesting
    fun getPeriodicSessionTypeKey(sessionType: Int): String {
        return PERIOD_PREFS[sessionType]
    }

    @VisibleForTesting
    @JvmStatic
    fun getSessionTypeKey(sessionType: Int): String {
        return SESSION_PREFS[sessionType]
    }

    @JvmStatic
    fun isCollectingEvents(context: Context): Boolean {
        val generalStore = GeneralStorage(context)
        // Defaults to false, so event collection counts as off until toggleCollectingEvents stores
        // true.
        return generalStore.getBoolean(PreferencesUtil.COLLECTING_EVENTS, false)
    }

    @VisibleForTesting
    @JvmStatic
    fun setJson(context: Context, sessionJson: String?, sessionKey: String) {
        val generalStore = GeneralStorage(context)
        generalStore.storeString(sessionKey, sessionJson)
    }

    @JvmStatic
    fun setPeriodicSession(context: Context, sessionJson: String?, sessionType: Int) {
        val sessionKey = getPeriodicSessionTypeKey(sessionType)
        setJson(context, sessionJson, sessionKey)
    }

    @JvmStatic
    fun setSessionStart(context: Context, session: Session, sessionType: Int) {
        // If building the start JSON throws JSONException the error is logged and nothing is
        // written, so any earlier start value for that type stays in storage; an invalid session
        // type is not caught here.
        try {
            val sessionStartJson = session.startJson
            val sessionKey = getSessionTypeKey(sessionType)
            setJson(context, sessionStartJson, sessionKey)
        } catch (e: JSONException) {
            Log.e(TAG, "setSessionStart: Exception getting Session start json", e)
        }
    }

    @JvmStatic
    fun toggleCollectingEvents(context: Context, isCollectingEvents: Boolean) {
        val generalStorage = GeneralStorage(context)
        generalStorage.storeBoolean(COLLECTING_EVENTS,isCollectingEvents, true)
    }

    fun getAUAID(context: Context): String? {
        val generalStore = GeneralStorage(context)
        return generalStore.getString(AUAID, null)
    }

    fun getBootCount(context: Context): Int {
        val generalStore = GeneralStorage(context)
        return generalStore.getInt(BOOT_COUNT, 0)
    }

    fun getDataPathSession(context: Context): String? {
        val generalStore = GeneralStorage(context)
        return generalStore.getString(DATAPATH_KEY, null)
    }

    fun getPreviousSessionID(context: Context): String? {
        val generalStore = GeneralStorage(context)
        return generalStore.getString(PREVIOUS_DATA_PATH_SESSION_ID, null)
    }

    fun getShutdownTime(context: Context): Long {
        val generalStore = GeneralStorage(context)
        return generalStore.getLong(SHUTDOWN_TIME, 0L)
    }

    fun getSubscriptionEventList(context: Context): String? {
        val generalStore = GeneralStorage(context)
        return generalStore.getString(SUBSCRIPTION_EVENT_LIST, null)
    }

    fun getUploadInterval(context: Context): Long {
        val generalStore = GeneralStorage(context)
        // -1 marks an interval that has never been set, distinguishing it from a stored interval
        // of zero.
        return generalStore.getLong(UPLOAD_INTERVAL, -1L)
    }

    fun incrementBootCount(context: Context) {
        val generalStore = GeneralStorage(context)
        // Reads then writes the count, treating a missing count as 0, so the first call stores 1.
        generalStore.storeInt(BOOT_COUNT, generalStore.getInt(BOOT_COUNT, 0) + 1)
    }

    fun setAUAID(context: Context, auaid: String?) {
        val generalStore = GeneralStorage(context)
        generalStore.storeString(AUAID, auaid)
    }

    fun setDataPathSession(context: Context, sessionJson: String?) {
        // Goes through setJson so the data path session is written under DATAPATH_KEY the same way
        // as session-typed JSON.
        setJson(context, sessionJson, DATAPATH_KEY)
    }

    fun setPreviousSessionID(context: Context, sessionId: String?) {
        val generalStore = GeneralStorage(context)
        generalStore.storeString(PREVIOUS_DATA_PATH_SESSION_ID, sessionId)
    }

    fun setShutdownTime(context: Context, shutdownTime: Long) {
        val generalStore = GeneralStorage(context)
        generalStore.storeLong(SHUTDOWN_TIME, shutdownTime)
    }

    fun setSubscriptionEventList(context: Context, subscriptionEventsList: String?) {
        val generalStore = GeneralStorage(context)
        generalStore.storeString(SUBSCRIPTION_EVENT_LIST, subscriptionEventsList)
    }

    fun setUploadInterval(context: Context, uploadInterval: Long) {
        val generalStore = GeneralStorage(context)
        generalStore.storeLong(UPLOAD_INTERVAL, uploadInterval)
    }
}
