package com.velbelix.persistence.controller.impl

import com.velbelix.persistence.controller.ParentalControlsPersistenceController

/**
 * Singleton test double that keeps the tip flag in memory, shared by every caller.
 */
object MockParentalControlsPersistenceController : ParentalControlsPersistenceController {
    var tipShown = false

    override fun isParentalControlsTipShown(): Boolean = tipShown

    override fun setParentalControlsTipShown() {
        tipShown = true
    }
}
