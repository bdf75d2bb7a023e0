/*
 * Single-method functional interface testing a value of type T, usable as a lambda.
 */
package com.velbelix.cm.analytics.util

fun interface Predicate<T> {
    fun test(t:T):Boolean
}
