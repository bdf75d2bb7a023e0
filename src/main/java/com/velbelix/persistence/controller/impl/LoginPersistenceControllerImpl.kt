package com.velbelix.persistence.controller.impl

import androidx.core.content.edit
import com.velbelix.persistence.controller.LoginPersistenceController

object LoginPersistenceControllerImpl : LoginPersistenceController {
    private const val KEY_FIRST_STARTUP = "IS_FIRST_STARTUP"

    override fun getIsFirstStartup(): Boolean = twcPreferences?.getBoolean(KEY_FIRST_STARTUP, true) ?: true

    override fun setIsFirstStartup(isFirstStartup: Boolean) {
        twcPreferences?.edit { putBoolean(KEY_FIRST_STARTUP, isFirstStartup) }
    }
}
