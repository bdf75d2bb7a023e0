package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.StartupChannelController
import com.velbelix.api.domain.DomainFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.liveTv.PlaybackTuneType
import com.velbelix.persistence.controller.StartupChannelPersistenceController
import com.velbelix.persistence.persistence

/**
 * The channel that live TV starts on: the one the user chose, else the first available channel
 * that the settings put first, else the channel played last.
 */
class StartupChannelControllerImpl : StartupChannelController {

    private val startupChannels: StartupChannelPersistenceController
        get() = persistence()

    private val account
        get() = DomainFactory.getAccountDomainData().account

    override val isStartupChannelEnabled: Boolean
        get() = startupChannels.isFeatureEnabled(account)

    override val isStartupChannelEntitled: Boolean
        get() = startupChannel?.isOnlineEntitled == true

    override val startupChannel: SpectrumChannel?
        get() = getStartupChannelTmsId()?.let { PresentationFactory.getChannelsPresentationData().channelTmsIdMap[it] }

    override fun getStartupChannelTmsId(channels: List<SpectrumChannel>?): String? {
        if (startupChannels.isCustomChannelSelected(account) && startupChannels.hasStartupChannelTmsId(account)) {
            return startupChannels.getStartupChannelTmsId(account)
        }
        val available = channels ?: PresentationFactory.getChannelsPresentationData().liveChannels
        val overrideIds = PresentationFactory.getConfigSettingsPresentationData().settings.startupChannelConfigSettings?.overrideTmsGuideIds.orEmpty()
        val overrideId = overrideIds.firstOrNull { id -> available.any { it.tmsGuideId == id } }
        startupChannels.overrideChannelInUse(account, overrideId != null)
        return overrideId ?: startupChannels.getLastPlayedLiveChannelTmsId(account)
    }

    override fun useStartupChannel(use: Boolean) {
        startupChannels.enableFeature(account, use)
    }

    override fun setTuneTypeForStartupChannel() {
        PresentationFactory.getPlayerPresentationData().playbackTuneType = PlaybackTuneType.TUNE_STARTUP_CHANNEL
    }
}
