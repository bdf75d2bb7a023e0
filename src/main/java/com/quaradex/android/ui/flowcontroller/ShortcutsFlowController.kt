package com.quaradex.android.ui.flowcontroller

import android.content.Context
import com.velbelix.data.models.SpectrumChannel

interface ShortcutsFlowController {
    fun createStaticShortcuts(context: Context)
    fun createRecentChannelShortcut(context: Context, channel: SpectrumChannel)
}
