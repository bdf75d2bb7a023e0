package com.velbelix.data.models.settings

/**
 * A TDCS configuration document; its settings apply over those of the ones before it.
 */
data class TDCSConfigRoot(val settings: Settings?)
