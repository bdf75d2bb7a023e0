package com.torlelor.asset.quantum.core.utils

/**
 * A list, an array or a single value as a list of strings.
 */
fun asListOf(value: Any): List<String> = when (value) {
    is Collection<*> -> value.map { it.toString() }
    is Array<*> -> value.map { it.toString() }
    else -> listOf(value.toString())
}
