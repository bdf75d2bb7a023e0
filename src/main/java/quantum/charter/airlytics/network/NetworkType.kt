/*
 * Enum of the two network kinds, each carrying its display name string.
 */
package quantum.charter.airlytics.network

enum class NetworkType(private val typeName: String) {
    Wifi("Wifi"),
    Cellular("Cellular");

    fun getTypeName(): String {
        return typeName
    }
}
