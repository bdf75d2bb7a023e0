/*
 * Matches a string against exact entries and prefixes; exact entries can be removed, prefixes only
 * added.
 */
package com.velbelix.cm.analytics.util

import androidx.annotation.VisibleForTesting
import java.util.HashSet
import java.util.TreeSet

open class StringMatcher {
    @VisibleForTesting
    internal val ssidSet = HashSet<String>()

    @VisibleForTesting
    internal val prefixSet = TreeSet<String>()

    open fun add(match: String) {
        ssidSet.add(match)
    }

    open fun addPrefix(prefix: String) {
        prefixSet.add(prefix)
    }

    /**
     * headSet(ssid, true) keeps prefixes sorting at or before ssid, which covers every prefix of
     * it; with prefixes Cafe and Zoo, CafeNet checks only Cafe and matches.
     */
    open fun matches(ssid: String?): Boolean {
        return when {
            ssid == null -> false
            ssid in ssidSet -> true
            else -> prefixSet.headSet(ssid, true).any { ssid.startsWith(it) }
        }
    }

    open fun remove(match: String): Boolean {
        return ssidSet.remove(match)
    }
}
