/*
 * Keeps the most recent log entries in a fixed-size ring buffer and exports them sorted by date,
 * as a list or as JSON. addEntry writes at writeIndex and wraps to zero, so once the buffer is
 * full each new entry overwrites the oldest slot. A disabled config or a capacity of zero leaves
 * an empty array, and entries are then silently dropped. configure rebuilds the buffer and keeps
 * the newest entries that fit. Every public reader and writer locks on the instance; configure is
 * marked as needing that lock, which applyConfig takes.
 */
package app.core

import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy
import com.dranenor.speedtestengine.reporting.models.toJsonObject
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONObject
import kotlin.math.min

@AnyThread
public open class ReportLogger @JvmOverloads constructor(config: LoggerConfig = LoggerConfig.createDefault()) : ReportLogBuffer {

    @GuardedBy("this")
    private var logSlots: Array<ReportLog?> = arrayOfNulls(0)

    @GuardedBy("this")
    private var writeIndex: Int = 0

    init {
        configure(config)
    }

    @GuardedBy("this")
    private fun sortedLogs(): MutableList<ReportLog> {
        // Empty slots are dropped and the rest are sorted by date, because slot order stops
        // matching time order once the buffer has wrapped.
        return logSlots.filterNotNull().toMutableList().apply {
            if (size > 1) sortWith(LogTimeSortComparator())
        }
    }

    @GuardedBy("this")
    public fun configure(config: LoggerConfig) {
        if (config.enabled && config.capacity > 0) {
            val existingLogs = sortedLogs().sortedWith(LogTimeComparator())

            logSlots = arrayOfNulls(config.capacity)
            writeIndex = 0
            // Shrinking keeps the newest entries: 5 existing logs going into capacity 3 give
            // startIndex 2, so entries 2, 3 and 4 are copied into slots 0 to 2.
            var startIndex = existingLogs.size - logSlots.size
            if (startIndex < 0) {
                startIndex = 0
            }

            while (writeIndex < min(existingLogs.size, logSlots.size)) {
                logSlots[writeIndex++] = existingLogs[startIndex++]
            }

            // After a full copy, the next write lands on slot 0, which holds the oldest kept
            // entry.
            if (writeIndex == logSlots.size) {
                // Back to beginning of buffer
                writeIndex = 0
            }
        } else {
            logSlots = arrayOfNulls(0)
            writeIndex = 0
        }
    }

    @Suppress("unused")
    /** Allows update of config while running */
    public open fun applyConfig(source: LoggerConfig) = synchronized(this) {
        configure(source)
    }

    override fun toJson(): JSONObject {
        return synchronized(this) {
            ReportLogs(sortedLogs()).toJsonObject()
        }
    }

    /** Returns true if configured to log */
    override fun hasLogs(): Boolean {
        return synchronized(this) {
            logSlots.isNotEmpty()
        }
    }

    public open fun getLogs(): List<ReportLog> {
        return synchronized(this) {
            sortedLogs()
        }
    }

    public open fun logMessage(message: String) {
        addEntry(message, null)
    }

    internal open fun logPayload(payload: AutoValueBase) {
        addEntry("Payload", payload)
    }

    override fun addEntry(message: String, payload: AutoValueBase?) {
        synchronized(this) {
            if (logSlots.isNotEmpty()) {
                logSlots[writeIndex++] =
                  ReportLog(
                    message,
                    payload
                  )
                if (writeIndex == logSlots.size) {
                    // back to beginning of buffer
                    writeIndex = 0
                }
            }
        }
    }

    /**
     * Only the slots are emptied; capacity and writeIndex stay as they were, so hasLogs still
     * returns true afterwards.
     */
    public open fun clear() {
        synchronized(this) {
            for (i in logSlots.indices) {
                logSlots[i] = null
            }
        }
    }

    @Serializable
    @SerialName("com.dranenor.speedtestengine.reporting.ReportLogger.ReportLogs")
    data class ReportLogs(@SerialName("log") val logs: List<ReportLog>) : ReportableLog {
        override fun toJson(): String = Json.encodeToString(this)
    }


}
