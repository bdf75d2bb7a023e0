package com.quaradex.android.ui.flowcontroller

import android.app.Activity
import com.velbelix.data.models.SpectrumChannel
import com.quaradex.android.ui.guide.GuideViewListener

interface GuideChannelDialogController {
    fun showGuideChannelDialog(channel: SpectrumChannel, activity: Activity?, listener: GuideViewListener)
}
