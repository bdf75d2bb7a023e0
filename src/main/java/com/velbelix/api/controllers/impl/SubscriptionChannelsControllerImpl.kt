package com.velbelix.api.controllers.impl

import com.velbelix.data.models.SpectrumChannel

/**
 * The channels controller of the subscription guide: its guide lists every channel of the lineup,
 * including the ones that only play on a set-top box.
 */
class SubscriptionChannelsControllerImpl : ChannelsControllerImpl() {

    override fun guideSource(allChannels: List<SpectrumChannel>): List<SpectrumChannel> = allChannels
}
