package com.velbelix.api.controllers

import com.velbelix.data.models.SpectrumChannel

interface StartupChannelController {
    val isStartupChannelEnabled: Boolean
    val isStartupChannelEntitled: Boolean
    val startupChannel: SpectrumChannel?
    fun getStartupChannelTmsId(channels: List<SpectrumChannel>? = null): String?
    fun useStartupChannel(use: Boolean)
    fun setTuneTypeForStartupChannel()
}
