/*
 * Sends error and debug messages, tagged with the file name, to the shared logger; log drops any
 * level whose value is below INFO's.
 */
package app.core

internal class FileLogger(private val file: String) {

    fun error(message: String) {
        log(message, LogLevel.ERROR)
    }

    fun debug(message: String) {
        log(message, LogLevel.DEBUG)
    }

    fun isDebugEnabled(): Boolean =
        LogLevel.DEBUG.value >= LogLevel.INFO.value

    private fun log(logMessage: String, level: LogLevel) {
        if (level.value < LogLevel.INFO.value) return
        SharedInstances.getInstance().log(file, logMessage, level)
    }

}
