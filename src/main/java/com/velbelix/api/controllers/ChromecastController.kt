package com.velbelix.api.controllers

import android.content.Context
import com.google.android.gms.cast.MediaTrack
import com.velbelix.api.presentation.models.ChromecastCustomData
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.unified.UnifiedActionType
import com.velbelix.data.models.unified.UnifiedEvent
import io.reactivex.Scheduler

interface ChromecastController {
    val chromecastCustomData: ChromecastCustomData?
    fun minifyController()
    fun setNumberOfDevices(applicationContext: Context)
    fun isChromecastEnabled(context: Context): Boolean
    fun loadChannel(channel: SpectrumChannel, analytics: String)
    fun loadStream(event: UnifiedEvent, actionType: UnifiedActionType, shouldRestart: Boolean, listenerScheduler: Scheduler, analytics: String)
    fun stopCasting()
    fun stopCastingIfSessionActive()
    fun audioTracks(): List<MediaTrack>
    fun textTracks(): List<MediaTrack>
}
