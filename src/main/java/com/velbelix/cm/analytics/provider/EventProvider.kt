/*
 * Lets another process turn event capture on and off and read recently captured SDK events through
 * the start, stop and query paths under a package-based authority. The start path sets a persisted
 * preference flag and registers a ProviderEventCallback with the SDK instance. The stop path
 * clears the flag and unregisters that callback. onCreate reads the flag back so capture resumes
 * when the process restarts. The query path drains the callback's buffer into a one-column cursor,
 * one JSON row per event. providerEventCallback is the shared state: while it is non-null, a
 * callback is registered and not yet unregistered.
 */
package com.velbelix.cm.analytics.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.preference.PreferenceManager
import com.velbelix.cm.analytics.AirlyticsSDK
import com.velbelix.cm.analytics.BaseAirlytics

/**
 * ContentProvider meant to expose Airlytics events as JSON over a URI.
 */
class EventProvider() : ContentProvider() {

    /**
     * Routes are added in onCreate, so before that every URI gets NO_MATCH and the caller receives
     * an empty cursor.
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    /**
     * Tests can read the callback, but only start and the stop path can change it.
     */
    @VisibleForTesting
    var providerEventCallback: ProviderEventCallback? = null
        private set

    companion object {
        const val TAG = "EventProvider"

        const val START_LOGGING = 1
        const val STOP_LOGGING = 2
        const val QUERY_LOGGING = 3

        const val ERROR = "error"
        const val NOT_STARTED = "Not Started"
        const val EVENTS_JSON = "eventJson"
    }

    /**
     * For a package named com.example.app the authority is "com.example.app.event".
     */
    private fun getAuthority(appContext: Context): String {
        return "${appContext.packageName}.event"
    }

    /**
     * The flag is stored, not just kept in memory, so onCreate can restore capture after a
     * restart. It throws if the provider has no context.
     */
    private fun setEnable(enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context!!)
            .edit()
            .putBoolean(EVENTS_JSON, enabled)
            .apply()
    }

    /**
     * Returns true only when a new callback was created and registered. A repeated start returns
     * false, which makes the start path answer with an empty cursor.
     */
    private fun start(): Boolean {
        return if (providerEventCallback == null) {
            // Create callback object
            providerEventCallback = ProviderEventCallback()
            // Register callback to receive events
            (AirlyticsSDK.getInstance(context) as BaseAirlytics).registerCallback(providerEventCallback!!)
            true
        } else {
            false
        }
    }

    /**
     * The flag defaults to false, so capture stays off until the start path has been queried once.
     */
    @VisibleForTesting
    fun isStarted(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(EVENTS_JSON, false)
    }

    /**
     * Reports failure when there is no context. Routes are registered before the stored flag is
     * checked.
     */
    override fun onCreate(): Boolean {
        return context?.let { context ->
            val authority: String = getAuthority(context)
            uriMatcher.addURI(authority, "start", START_LOGGING)
            uriMatcher.addURI(authority, "stop", STOP_LOGGING)
            uriMatcher.addURI(authority, "query", QUERY_LOGGING)

            if (isStarted(context)) {
                start()
            }

            true
        } ?: false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        when (uriMatcher.match(uri)) {

            START_LOGGING -> {
                // The flag is written even when capture is already running.
                setEnable(true)

                // Put results into a cursor
                val cursor = if (start()) {
                    // Put results into a cursor
                    MatrixCursor(arrayOf("Event")).also {
                        it.addRow(arrayOf("{\"started\"=\"true\"}"))
                    }
                } else {
                    // Return the same cursor that has zero results, as logging has already been enabled
                    MatrixCursor(arrayOf("Event"))
                }

                return cursor
            }

            STOP_LOGGING -> {
                // The flag is cleared even if no callback exists. A row is added only when a
                // callback was actually unregistered, so an empty result means capture was already
                // stopped.
                setEnable(false)

                // Put results into a cursor
                val idCursor = MatrixCursor(arrayOf("Event"))
                providerEventCallback?.let {
                    // Unregister callback
                    (AirlyticsSDK.getInstance(context) as BaseAirlytics).unregisterCallback(it)
                    providerEventCallback = null
                    idCursor.addRow(arrayOf("{\"stopped\"=\"true\"}"))
                }

                return idCursor
            }

            QUERY_LOGGING -> {
                // Put results into a cursor
                val idCursor = MatrixCursor(arrayOf("Event"))

                // getEvents empties the buffer, so each event is returned by one query only. Three
                // buffered events give three rows, and a second query right after gives none.
                providerEventCallback?.let {
                    // Retrieve events over URI from FIFO queue with a maximum of 100
                    val connectivityStateChanges = it.getEvents()
                    connectivityStateChanges.forEach {
                        val event = it.toJson()
                        idCursor.addRow(arrayOf(event))
                    }
                } ?: run {
                    // Provider callback hasn't been started yet
                    idCursor.addRow(arrayOf("""{"$ERROR"="$NOT_STARTED"}"""))
                }

                return idCursor
            }

            // If the incoming URI doesn't match our UriMatcher then return an empty cursor
            else -> return MatrixCursor(arrayOf("Event"))
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        // Every URI reports the same type, whatever its path.
        return "application/json"
    }
}
