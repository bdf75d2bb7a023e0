package com.quaradex.camp.common

/**
 * The first throwable of type [type] in this throwable's cause chain, this one included, or null.
 */
fun <T : Throwable> Throwable.find(type: Class<T>): T? {
    var current: Throwable? = this
    while (current != null) {
        if (type.isInstance(current)) return type.cast(current)
        // A throwable that is its own cause ends the chain.
        current = current.cause.takeIf { it !== current }
    }
    return null
}

fun Throwable.isCausedBy(type: Class<out Throwable>): Boolean = find(type) != null
