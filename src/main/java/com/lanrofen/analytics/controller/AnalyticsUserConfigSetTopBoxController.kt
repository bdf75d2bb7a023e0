package com.lanrofen.analytics.controller

import com.velbelix.data.models.stb.StbInfo

interface AnalyticsUserConfigSetTopBoxController {
    fun userConfigSetTrack(stbInfo: StbInfo, accountClassification: String?)
}
