package com.velbelix.persistence.controller

import com.velbelix.persistence.entities.SpectrumAccount

interface StartupChannelPersistenceController {
    fun customChannelSelected(account: SpectrumAccount, selected: Boolean)
    fun enableFeature(account: SpectrumAccount, enable: Boolean)
    fun getStartupChannelTmsId(account: SpectrumAccount): String?
    fun getLastPlayedLiveChannelTmsId(account: SpectrumAccount): String?
    fun hasStartupChannelTmsId(account: SpectrumAccount): Boolean
    fun isCustomChannelSelected(account: SpectrumAccount): Boolean
    fun isFeatureEnabled(account: SpectrumAccount): Boolean
    fun isOverrideChannelUsed(account: SpectrumAccount): Boolean
    fun isResetChannelRequired(account: SpectrumAccount): Boolean
    fun overrideChannelInUse(account: SpectrumAccount, inUse: Boolean)
    fun saveLastPlayedLiveChannelTmsId(account: SpectrumAccount, tmsId: String?)
    fun saveResetChannelRequired(account: SpectrumAccount, enable: Boolean)
    fun saveStartupChannelTmsId(account: SpectrumAccount, tmsId: String?)
}
