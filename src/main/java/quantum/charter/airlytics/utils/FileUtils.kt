/*
 * Extension helpers that wrap java.io calls so that failures are logged and come back as false,
 * 0.0, null or an empty string instead of exceptions. Reading and writing act only on existing
 * regular files. write and append first check existence, write permission and free space before
 * opening a FileWriter.
 */
package quantum.charter.airlytics.utils

import android.util.Log

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Writer
import java.text.DecimalFormat

import quantum.charter.airlytics.logging.Logger

const val KiB = 1024.0
const val MiB = 1048576.0

/**
 * Rounds to at most two decimals for sizeInKb.
 */
val format = DecimalFormat("#.##")

fun File.append(value: String): Boolean = write(value, true)

fun File.clear(): Boolean {
    try {
        // Opening a PrintWriter truncates the file to zero length, or creates it if missing, and
        // closing it at once leaves it empty.
        this.printWriter().close()
    } catch (e: Exception) {
        Log.e("FileUtils", "Cannot clear file", e)
        return false
    }

    return true
}

fun File.createDir(): Boolean = try {
    this.mkdirs()
} catch (e: Exception) {
    Log.e("FileUtils", "Could not create directory", e)
    false
}

fun File.createFile(): Boolean = try {
    this.createNewFile()
} catch (e: Exception) {
    Log.e("FileUtils", "Could not create file", e)
    false
}

fun File.dirExists(): Boolean = try {
    this.isDirectory && this.exists()
} catch (e: Exception) {
    Log.e("FileUtils", "Could not determine if dir exists", e)
    false
}

fun File.fileExists(): Boolean = try {
    this.isFile && this.exists()
} catch (e: Exception) {
    Log.e("FileUtils", "Could not determine if file exists", e)
    false
}

fun File.inputStream(): InputStream? = try {
    FileInputStream(this)
} catch (e: Exception) {
    Logger.e(e)
    null
}

fun File.read(): String {
    var content = ""

    if (!this.fileExists()) {
        Log.e("FileUtils", "Cannot read file, file does not exist")
        return ""
    }

    var canRead = try {
        this.canRead()
    } catch (e: Exception) {
        Logger.e(e)
        false
    }

    if (!canRead) {
        Log.e("FileUtils", "Cannot read file, do not have permissions to read this file")
        return ""
    }

    var inputStream: InputStream? = null

    try {
        inputStream = this.inputStream()

        inputStream?.let { stream ->
            val reader = BufferedReader(InputStreamReader(stream))
            val sb = StringBuilder()

            while (true) {
                // Lines are joined without their terminators, so a file holding "a\nb" reads back
                // as "ab".
                val line = reader.readLine() ?: break
                sb.append(line)
            }

            content = sb.toString()
        }
    } catch (e: Exception) {
        Logger.e(e)
    } finally {
        try {
            inputStream?.close()
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    // An empty string is returned both for an empty file and for every failure, so callers cannot
    // tell the two apart.
    return content
}

fun File.sizeInKb(): Double {
    if (!this.isFile) {
        Logger.e("This is not a file!")
        return 0.0
    }

    return try {
        format.format(this.length() / 1024.0).replace(',', '.').toDouble()
    } catch (e: Exception) {
        Log.e("FileUtils", "Could not format file size string to Double", e)
        0.0
    }
}

fun File.write(value: String): Boolean = write(value, false)

private fun File.write(value: String, append: Boolean): Boolean {
    if (!this.fileExists()) {
        Log.e("FileUtils", "Cannot write in file, file does not exist")
        return false
    }

    var canWrite = try {
        this.canWrite()
    } catch (e: Exception) {
        Logger.e(e)
        false
    }

    if (!canWrite) {
        Log.e("FileUtils", "Cannot write file, do not have permissions to write in this file")
        return false
    }

    var writer: Writer? = null

    try {
        // The space needed is the new text's UTF-8 byte count plus the current length when
        // appending; appending 100 bytes to a 900-byte file needs more than 1000 usable bytes.
        val len = value.byteSize() + if (append) this.length() else 0L
        if (this.usableSpace <= len) {
            Log.e("FileUtils", "Cannot write in file, not enough space")
            return false
        }

        writer = FileWriter(this, append)
    } catch (e: Exception) {
        Log.e("FileUtils", "", e)
        return false
    }

    return try {
        // use closes the writer even when write or flush throws, and any such exception becomes a
        // false result.
        writer.use {
            it.write(value)
            it.flush()
            it.close()
        }

        true
    } catch (e: Exception) {
        Log.e("FileUtils", "", e)
        false
    }
}
