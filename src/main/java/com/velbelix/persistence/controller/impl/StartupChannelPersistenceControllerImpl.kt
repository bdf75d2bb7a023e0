package com.velbelix.persistence.controller.impl

import androidx.core.content.edit
import com.velbelix.persistence.controller.StartupChannelPersistenceController
import com.velbelix.persistence.entities.SpectrumAccount

/**
 * Startup channel choices, kept per user under "<key>.<username>".
 */
object StartupChannelPersistenceControllerImpl : StartupChannelPersistenceController {
    private const val KEY_CUSTOM_SELECTED = "STARTUP_CHANNEL_CUSTOM_SELECTED"
    private const val KEY_FEATURE_ENABLED = "STARTUP_CHANNEL_FEATURE_ENABLED"
    private const val KEY_TMS_ID = "STARTUP_CHANNEL_TMS_ID"
    private const val KEY_LAST_PLAYED = "LAST_PLAYED_LIVE_CHANNEL_TMS_ID"
    private const val KEY_OVERRIDE_IN_USE = "STARTUP_CHANNEL_OVERRIDE_IN_USE"
    private const val KEY_RESET_REQUIRED = "STARTUP_CHANNEL_RESET_REQUIRED"

    private fun SpectrumAccount.key(name: String) = "$name.$username"
    private fun getBoolean(account: SpectrumAccount, name: String, default: Boolean) =
        twcPreferences?.getBoolean(account.key(name), default) ?: default
    private fun putBoolean(account: SpectrumAccount, name: String, value: Boolean) =
        twcPreferences?.edit { putBoolean(account.key(name), value) }
    private fun putString(account: SpectrumAccount, name: String, value: String?) =
        twcPreferences?.edit { putString(account.key(name), value) }

    override fun customChannelSelected(account: SpectrumAccount, selected: Boolean) { putBoolean(account, KEY_CUSTOM_SELECTED, selected) }
    override fun enableFeature(account: SpectrumAccount, enable: Boolean) { putBoolean(account, KEY_FEATURE_ENABLED, enable) }
    override fun getStartupChannelTmsId(account: SpectrumAccount): String? = twcPreferences?.getString(account.key(KEY_TMS_ID), null)
    override fun getLastPlayedLiveChannelTmsId(account: SpectrumAccount): String? = twcPreferences?.getString(account.key(KEY_LAST_PLAYED), null)
    override fun hasStartupChannelTmsId(account: SpectrumAccount): Boolean = getStartupChannelTmsId(account) != null
    override fun isCustomChannelSelected(account: SpectrumAccount): Boolean = getBoolean(account, KEY_CUSTOM_SELECTED, false)
    override fun isFeatureEnabled(account: SpectrumAccount): Boolean = getBoolean(account, KEY_FEATURE_ENABLED, true)
    override fun isOverrideChannelUsed(account: SpectrumAccount): Boolean = getBoolean(account, KEY_OVERRIDE_IN_USE, false)
    override fun isResetChannelRequired(account: SpectrumAccount): Boolean = getBoolean(account, KEY_RESET_REQUIRED, true)
    override fun overrideChannelInUse(account: SpectrumAccount, inUse: Boolean) { putBoolean(account, KEY_OVERRIDE_IN_USE, inUse) }
    override fun saveLastPlayedLiveChannelTmsId(account: SpectrumAccount, tmsId: String?) { putString(account, KEY_LAST_PLAYED, tmsId) }
    override fun saveResetChannelRequired(account: SpectrumAccount, enable: Boolean) { putBoolean(account, KEY_RESET_REQUIRED, enable) }
    override fun saveStartupChannelTmsId(account: SpectrumAccount, tmsId: String?) { putString(account, KEY_TMS_ID, tmsId) }
}
