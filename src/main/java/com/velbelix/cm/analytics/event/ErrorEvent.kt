/*
 * Reports errors as analytics events. The companion shorthands e, w, a and i each map to an
 * Android log level and all funnel into log. log writes the message to java.util.logging and, for
 * known levels, builds a new ErrorEvent and hands it to the AirlyticsSDK instance. When the event
 * is serialized, its numeric level becomes a level name.
 */
package com.velbelix.cm.analytics.event

import android.util.Log
import com.velbelix.cm.analytics.AirlyticsSDK
import java.util.logging.Logger
import org.json.JSONException
import org.json.JSONObject

class ErrorEvent(
    private val errorLevel: Int,
    @JvmField val tag: String?,
    @JvmField val errorMessage: String?,
    @JvmField val detailedMessage: String?,
    val throwable: Throwable?
) : GenericEvent(
    TYPE
) {

    /**
     * Convenience constructor that passes an empty detailedMessage.
     */
    constructor(
        errorLevel: Int,
        tag: String?,
        errorMessage: String?,
        throwable: Throwable?
    ) : this(errorLevel, tag, errorMessage, "", throwable)

    @Throws(JSONException::class)
    override fun toJsonObject(): JSONObject {
        val eventObject = super.toJsonObject()
        // Unmapped levels fall back to "INFO". For example, Log.DEBUG is not in the map, so a
        // directly constructed ErrorEvent(Log.DEBUG, ...) serializes as "INFO". log itself never
        // creates such events.
        val level: String = levelsHashMap[errorLevel] ?: DEFAULT_LEVEL
        eventObject.put("errorLevel", level)
        // Only the throwable's message is written, not its stack trace. With org.json, putting a
        // null message removes the key, so the "throwable" key is absent in that case.
        if (throwable != null) {
            eventObject.put("throwable", throwable.message)
        }
        return eventObject
    }

    companion object {
        const val TYPE: String = "Error"
        /**
         * This map does two jobs: it gives level names for toJsonObject, and it filters which
         * levels log sends. VERBOSE and DEBUG are absent, so those levels are never sent.
         */
        private val levelsHashMap = hashMapOf<Int, String>(
            Log.INFO to "INFO",
            Log.WARN to "WARN",
            Log.ERROR to "ERROR",
            Log.ASSERT to "ASSERT"
        )
        private const val DEFAULT_LEVEL = "INFO"

        private const val LOGGER_SELECTOR = "ErrorEvent"

        /**
         * Error reports from e carry an empty detailedMessage and always use Log.ERROR.
         */
        @JvmStatic
        fun e(
            tag: String?,
            message: String?,
            throwable: Throwable?
        ) {
            log(Log.ERROR, tag, message, "", throwable)
        }

        @JvmStatic
        fun w(
            tag: String?,
            message: String?
        ) {
            log(Log.WARN, tag, message, "", null)
        }

        @JvmStatic
        fun w(
            tag: String?,
            message: String?,
            detailedMessage: String?,
            throwable: Throwable?
        ) {
            log(Log.WARN, tag, message, detailedMessage, throwable)
        }

        @JvmStatic
        fun a(
            tag: String?,
            message: String?,
            detailedMessage: String?
        ) {
            log(Log.ASSERT, tag, message, detailedMessage, null)
        }

        @JvmStatic
        fun i(
            tag: String?,
            message: String?
        ) {
            log(Log.INFO, tag, message, "", null)
        }

        @JvmStatic
        fun a(
            tag: String?,
            message: String?,
            detailedMessage: String?,
            throwable: Throwable?
        ) {
            log(Log.ASSERT, tag, message, detailedMessage, throwable)
        }

        /**
         * The message is logged at warning whatever the level. An event is sent only for levels in
         * levelsHashMap (INFO, WARN, ERROR, ASSERT), and only when an SDK instance exists. Other
         * levels are only logged.
         */
        @JvmStatic
        fun log(
            level: Int,
            tag: String?,
            message: String?,
            detailedMessage: String?,
            throwable: Throwable?
        ) {
            // A null message skips the java.util.logging line, but an event is still sent for a
            // known level.
            if (message != null) {
                Logger.getLogger(LOGGER_SELECTOR).warning(message)
            }
            if (levelsHashMap.containsKey(level)) {
                // If getInstance() returns null, the event is dropped without any error.
                AirlyticsSDK.getInstance()?.sendEvent(
                    ErrorEvent(level, tag, message, detailedMessage, throwable)
                )
            }
        }
    }
}
