/*
 * Two helpers. callOrNull runs a Callable and turns any Exception into a reported null. hexToBytes
 * packs each pair of hex characters into one byte, so "1f" gives 31.
 */
package app.core

import java.util.concurrent.Callable

object HexUtils {

    fun <T> callOrNull(callable: Callable<T>): T? {
        return try {
            callable.call()
        } catch (ex: Exception) {
            ErrorReporter.report(ex)
            null
        }
    }

    fun hexToBytes(hex: String): ByteArray {
        val len = hex.length

        if (len % 2 != 0) {
            throw IllegalArgumentException("Cannot convert to byte array length=${hex.length}")
        }

        val data = ByteArray(len / 2)

        for (i in 0 until len step 2) {
            data[i / 2] = ((Character.digit(hex[i], 16) shl 4) + Character.digit(hex[i + 1], 16)).toByte()
        }

        return data
    }
}
