package com.velbelix.common.extensions

import com.velbelix.data.models.SpectrumChannel

/** The channel's network name for messages and reports, "Unknown" when it has none. */
fun SpectrumChannel.getNetworkNameOrUnknown(): String = networkName?.takeIf { it.isNotBlank() } ?: "Unknown"
