package com.velbelix.persistence.controller.impl

import com.velbelix.persistence.controller.PlaybackPersistenceController

/**
 * In-memory test double shared by every caller.
 */
object MockPlaybackPersistenceController : PlaybackPersistenceController {
    private var persisted = false

    override fun getL3Irdeto403(): Boolean = persisted

    override fun saveL3Irdeto403(persistL3: Boolean) {
        persisted = persistL3
    }
}
