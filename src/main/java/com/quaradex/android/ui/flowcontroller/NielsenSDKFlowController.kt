package com.quaradex.android.ui.flowcontroller

import android.content.Context
import com.nielsen.app.sdk.IAppNotifier
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.camp.common.CampPlayerWithAds
import com.quaradex.camp.common.Event
import com.quaradex.camp.common.ads2.CampAdEvent

interface NielsenSDKFlowController : IAppNotifier {
    fun initialize(context: Context)
    fun getUserOptOutURLString(): String?
    fun setPlayer(player: CampPlayerWithAds)
    fun playLinear(channel: SpectrumChannel)
    fun playVod(event: UnifiedEvent)
    fun loadMetadataLive(window: SpectrumChannel, url: String?)
    fun loadMetadataVod(event: UnifiedEvent, streamUri: String)
    fun loadAdMetadata(adEvent: CampAdEvent)
    fun sendId3Tag(event: Event.EventTimedMetaData)
    fun updatePlayheadPosition()
    fun stop()
    fun end()
}
