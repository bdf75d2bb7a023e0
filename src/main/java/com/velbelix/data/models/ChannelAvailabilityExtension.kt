@file:JvmName("ChannelAvailabilityExtensionKt")

package com.velbelix.data.models

import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.utils.NetworkStatus

/**
 * Whether the channel can be watched where the device is now: it must be entitled online, and
 * away from home it must be offered in the market the device is in (or outside it).
 */
fun SpectrumChannel.isChannelAvailable(): Boolean {
    if (!isOnlineEntitled) return false
    return when (PresentationFactory.getNetworkStatusPresentationData().currentStatus) {
        NetworkStatus.OUT_OF_HOME_IN_MARKET -> isAvailableInMarket
        NetworkStatus.OUT_OF_HOME_OO_MARKET, NetworkStatus.OUT_OF_HOME -> isAvailableOutOfMarket
        else -> true
    }
}
