package com.velbelix.persistence.controller

interface PlaybackPersistenceController {
    fun getL3Irdeto403(): Boolean
    fun saveL3Irdeto403(persistL3: Boolean)
}
