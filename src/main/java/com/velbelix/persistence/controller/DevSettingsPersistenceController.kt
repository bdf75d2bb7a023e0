package com.velbelix.persistence.controller

interface DevSettingsPersistenceController {
    fun existsPiRoot(): Boolean
    fun loadPiRoot(): String?
}
