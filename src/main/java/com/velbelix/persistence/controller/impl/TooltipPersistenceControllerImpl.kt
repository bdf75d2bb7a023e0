package com.velbelix.persistence.controller.impl

import androidx.core.content.edit
import com.velbelix.persistence.controller.TooltipPersistenceController

/**
 * The guide filter tooltip shows until it has been seen once.
 */
object TooltipPersistenceControllerImpl : TooltipPersistenceController {
    private const val KEY_FILTER_TOOLTIP_SHOWN = "GUIDE_FILTER_TOOLTIP_SHOWN"

    override fun shouldDisplayFilterTooltip(): Boolean =
        !(twcPreferences?.getBoolean(KEY_FILTER_TOOLTIP_SHOWN, false) ?: false)

    override fun saveFilterTooltip() {
        twcPreferences?.edit { putBoolean(KEY_FILTER_TOOLTIP_SHOWN, true) }
    }
}
