/*
 * Stands in for the startup-channel persistence controller by keeping every value in fields of a
 * single process-wide object instead of storage. Every method ignores the account argument, so all
 * accounts share one state. Each setter simply overwrites the field that its getter reads. Values
 * last only as long as the process and stay shared between callers until someone writes them
 * again.
 */
package com.velbelix.persistence.controller.impl

import com.velbelix.persistence.controller.StartupChannelPersistenceController
import com.velbelix.persistence.entities.SpectrumAccount

object MockStartupChannelPersistenceController : StartupChannelPersistenceController {

    var _customChannelSelected: Boolean = false
    var _overrideChannelInUse : Boolean = false

    var _startupChannelTmsId: String? = null
    var lastPlayedLiveChannelTmsId: String? = null

    /**
     * The feature starts enabled and a channel reset starts required, while the flags above start
     * false and both ids start null.
     */
    var _featureEnabled: Boolean = true
    var _isResetChannelRequired: Boolean = true

    override fun customChannelSelected(account: SpectrumAccount, selected: Boolean) {
        _customChannelSelected = selected
    }

    override fun enableFeature(account: SpectrumAccount, enable: Boolean) {
        _featureEnabled = enable
    }

    override fun getStartupChannelTmsId(account: SpectrumAccount): String? = _startupChannelTmsId

    override fun getLastPlayedLiveChannelTmsId(account: SpectrumAccount): String?  = lastPlayedLiveChannelTmsId

    /**
     * True only once a non-null id has been saved, and saving null makes it false again.
     */
    override fun hasStartupChannelTmsId(account: SpectrumAccount): Boolean = _startupChannelTmsId != null

    override fun isCustomChannelSelected(account: SpectrumAccount): Boolean = _customChannelSelected

    override fun isFeatureEnabled(account: SpectrumAccount): Boolean = _featureEnabled

    override fun isOverrideChannelUsed(account: SpectrumAccount): Boolean  = _overrideChannelInUse

    override fun isResetChannelRequired(account: SpectrumAccount): Boolean = _isResetChannelRequired

    override fun overrideChannelInUse(account: SpectrumAccount, inUse: Boolean) {
        _overrideChannelInUse = inUse
    }

    override fun saveLastPlayedLiveChannelTmsId(account: SpectrumAccount, tmsId: String?) {
        lastPlayedLiveChannelTmsId = tmsId
    }

    override fun saveResetChannelRequired(account: SpectrumAccount, enable: Boolean) {
        _isResetChannelRequired = enable
    }

    override fun saveStartupChannelTmsId(account: SpectrumAccount, tmsId: String?) {
        _startupChannelTmsId = tmsId
    }
}
