/*
 * Returns the first element, in iteration order, that passes the predicate, or null when none does
 * or the collection is empty.
 */
package com.velbelix.cm.analytics.util

object CollectionUtil {
    @JvmStatic
    fun <T> find(coll: Collection<T>, predicate: Predicate<T>): T? {
        return coll.firstOrNull { predicate.test(it) }
    }
}
