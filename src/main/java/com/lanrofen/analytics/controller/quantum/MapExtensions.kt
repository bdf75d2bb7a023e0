package com.lanrofen.analytics.controller.quantum

/** The entries of this map whose value is not null. */
@Suppress("UNCHECKED_CAST")
internal fun <K, V> Map<K, V?>.removeNullValues(): Map<K, V> = filterValues { it != null } as Map<K, V>
