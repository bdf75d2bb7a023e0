package com.velbelix.common.extensions

import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.utils.UrlUtil

/**
 * The network logo of a channel for a dark background: the image server's network image of its
 * tms guide service id.
 */
object SpectrumChannelExtensions {
    @JvmStatic
    fun getLogoUriDarkBg(channel: SpectrumChannel): String =
        UrlUtil.addServerIfMissing("/networks/${channel.tmsGuideId}?bgColor=dark")
}

val SpectrumChannel.logoUriDarkBg: String
    get() = SpectrumChannelExtensions.getLogoUriDarkBg(this)
