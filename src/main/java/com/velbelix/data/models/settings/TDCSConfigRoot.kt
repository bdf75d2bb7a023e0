package com.velbelix.data.models.settings

/**
 * A TDCS configuration document; its settings apply over those of the ones before it.
 */
data class TDCSConfigRoot(val settings: Settings?) {
    /** The same settings, as the buy flow reads them; empty settings when the document has none. */
    val config: Settings get() = settings ?: Settings()
}
