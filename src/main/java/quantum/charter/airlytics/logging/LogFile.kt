/*
 * Appends log lines to one text file in external storage, shared through a lazily created
 * singleton. The file name is fixed when the companion loads, so a process writes to one file for
 * its lifetime. The add overloads differ only in the prefix before the message and whether a stack
 * trace follows.
 */
package quantum.charter.airlytics.logging

import android.content.Context
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import quantum.charter.airlytics.utils.FileManager
import quantum.charter.airlytics.utils.append
import quantum.charter.airlytics.utils.TimeUtils

class LogFile private constructor(context: Context) {

    @Volatile
    private var logFile: File? = null
    private val fileManager: FileManager

    companion object {
        @Volatile
        private var instance: LogFile? = null
        private val fileName = "log_" + System.currentTimeMillis().toString() + ".txt"

        /**
         * The volatile read skips the lock once the instance is set; the null check inside the
         * lock stops racing threads from building a second one.
         */
        fun getInstance(context: Context): LogFile = instance ?: synchronized(LogFile::class.java) {
            if (instance == null) {
                instance = LogFile(context)
            }
            instance!!
        }
    }

    init {
        fileManager = FileManager(context)
        if (instance != null) {
            throw IllegalAccessException(
                "Use getInstance() method to get the single instance of this class."
            )
        } else {
            logFile = fileManager.getFileFromExternalDir(fileName)
        }
    }

    /**
     * If printing the trace fails, this falls back to the localized message, which may be null.
     */
    private fun stackTraceToString(t: Throwable): String? {
        return try {
            val sw = StringWriter()
            t.printStackTrace(PrintWriter(sw))
            sw.toString()
        } catch (e: Exception) {
            t.localizedMessage
        }
    }

    fun add(message: String){
        // When logFile is null, every add does nothing.
        logFile?.append("$message\n")
    }

    fun add(timestamp: Long, tag: String?, message: String){
        logFile?.append("${TimeUtils.formatTimestampLong(timestamp)}    $tag : $message\n")
    }

    fun add(timestamp: Long, tag: String?, message: String, t: Throwable){
        val prefix = "${TimeUtils.formatTimestampLong(timestamp)}    $tag : "
        // The trace line repeats the timestamp and tag prefix, so both lines share the same
        // heading.
        logFile?.append("$prefix$message \n " +
                prefix + "${stackTraceToString(t)}\n")
    }

}
