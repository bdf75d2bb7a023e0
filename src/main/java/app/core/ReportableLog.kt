package app.core

/**
 * A log entry that can be written into a report as its JSON text.
 */
interface ReportableLog {
    fun toJson(): String
}
