package app.core

/**
 * The NetworkCapabilities.TRANSPORT_* values a network has.
 */
class TransportTypes(private val types: IntArray) {
    fun asTypedArray(): Array<Int> = types.toTypedArray()
}
