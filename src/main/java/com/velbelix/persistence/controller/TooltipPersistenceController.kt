package com.velbelix.persistence.controller

interface TooltipPersistenceController {
    fun shouldDisplayFilterTooltip(): Boolean
    fun saveFilterTooltip()
}
