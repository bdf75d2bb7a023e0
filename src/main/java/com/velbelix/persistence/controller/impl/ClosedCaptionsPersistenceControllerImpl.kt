package com.velbelix.persistence.controller.impl

import androidx.core.content.edit
import com.velbelix.persistence.controller.ClosedCaptionsPersistenceController

object ClosedCaptionsPersistenceControllerImpl : ClosedCaptionsPersistenceController {
    private const val KEY_CLOSED_CAPTIONS = "CLOSED_CAPTIONS_ENABLED"

    override var closedCaptionsEnabled: Boolean?
        get() = twcPreferences?.takeIf { it.contains(KEY_CLOSED_CAPTIONS) }?.getBoolean(KEY_CLOSED_CAPTIONS, false)
        set(value) {
            twcPreferences?.edit { if (value == null) remove(KEY_CLOSED_CAPTIONS) else putBoolean(KEY_CLOSED_CAPTIONS, value) }
        }
}
