/*
 * Declares a single-method test for whether a value matches.
 */
package com.quaradex.android.util

interface Predicate<T> {
    fun apply(type: T): Boolean
}
