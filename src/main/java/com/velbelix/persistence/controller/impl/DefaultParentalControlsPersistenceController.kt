package com.velbelix.persistence.controller.impl

import androidx.core.content.edit
import com.velbelix.persistence.controller.ParentalControlsPersistenceController

/**
 * The parental-controls tip shows until it has been seen once.
 */
object DefaultParentalControlsPersistenceController : ParentalControlsPersistenceController {
    private const val KEY_TIP_SHOWN = "PARENTAL_CONTROLS_TIP_SHOWN"

    override fun isParentalControlsTipShown(): Boolean = twcPreferences?.getBoolean(KEY_TIP_SHOWN, false) ?: false

    override fun setParentalControlsTipShown() {
        twcPreferences?.edit { putBoolean(KEY_TIP_SHOWN, true) }
    }
}
