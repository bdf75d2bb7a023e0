package com.velbelix.data.utils

/**
 * A dotted version name ("38.4.12-21 [0] [PR] 58") compared part by part on the leading digits of
 * each dot-separated part; a missing part counts as 0.
 */
class Version(version: String) : Comparable<Version> {

    private val parts = version.trim().split('.').map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }

    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val diff = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }
}
