package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.PlayerConfigController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.settings.PlayerConfigSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Playback watchdogs: the stream must start (init) and keep playing out of a buffering (buffer)
 * within the time that the player settings of the playback type give. One of each runs at a time;
 * scheduling one cancels the one before.
 */
class PlayerConfigControllerImpl : PlayerConfigController {

    private var initTimeoutJob: Job? = null
    private var bufferTimeoutJob: Job? = null

    private val settings
        get() = PresentationFactory.getConfigSettingsPresentationData().settings

    private fun schedule(previous: Job?, dispatcher: CoroutineDispatcher, timeoutMs: Long?, onTimeout: Runnable): Job? {
        previous?.cancel()
        if (timeoutMs == null || timeoutMs <= 0) return null
        return CoroutineScope(dispatcher).launch {
            delay(timeoutMs)
            onTimeout.run()
        }
    }

    private fun scheduleInit(config: PlayerConfigSettings?, dispatcher: CoroutineDispatcher, onTimeout: Runnable) {
        initTimeoutJob = schedule(initTimeoutJob, dispatcher, config?.initTimeoutMs, onTimeout)
    }

    private fun scheduleBuffer(config: PlayerConfigSettings?, dispatcher: CoroutineDispatcher, onTimeout: Runnable) {
        bufferTimeoutJob = schedule(bufferTimeoutJob, dispatcher, config?.bufferTimeoutMs, onTimeout)
    }

    override fun scheduleInitTimeoutVod(dispatcher: CoroutineDispatcher, onTimeout: Runnable) = scheduleInit(settings.vodPlayerConfigSettings, dispatcher, onTimeout)
    override fun scheduleInitTimeoutDvr(dispatcher: CoroutineDispatcher, onTimeout: Runnable) = scheduleInit(settings.cdvrRecordedPlayerConfigSettings, dispatcher, onTimeout)
    override fun scheduleInitTimeoutDvrInProgress(dispatcher: CoroutineDispatcher, onTimeout: Runnable) = scheduleInit(settings.cdvrInProgressPlayerConfigSettings, dispatcher, onTimeout)
    override fun scheduleInitTimeoutTvod(dispatcher: CoroutineDispatcher, onTimeout: Runnable) = scheduleInit(settings.tvodPlayerConfigSettings, dispatcher, onTimeout)
    override fun scheduleInitTimeoutTrailer(dispatcher: CoroutineDispatcher, onTimeout: Runnable) = scheduleInit(settings.trailerPlayerConfigSettings, dispatcher, onTimeout)

    override fun scheduleBufferTimeoutVod(dispatcher: CoroutineDispatcher, onTimeout: Runnable) = scheduleBuffer(settings.vodPlayerConfigSettings, dispatcher, onTimeout)
    override fun scheduleBufferTimeoutDvr(dispatcher: CoroutineDispatcher, onTimeout: Runnable) = scheduleBuffer(settings.cdvrRecordedPlayerConfigSettings, dispatcher, onTimeout)
    override fun scheduleBufferTimeoutDvrInProgress(dispatcher: CoroutineDispatcher, onTimeout: Runnable) = scheduleBuffer(settings.cdvrInProgressPlayerConfigSettings, dispatcher, onTimeout)
    override fun scheduleBufferTimeoutTvod(dispatcher: CoroutineDispatcher, onTimeout: Runnable) = scheduleBuffer(settings.tvodPlayerConfigSettings, dispatcher, onTimeout)
    override fun scheduleBufferTimeoutTrailer(dispatcher: CoroutineDispatcher, onTimeout: Runnable) = scheduleBuffer(settings.trailerPlayerConfigSettings, dispatcher, onTimeout)

    override fun cancelStreamInitTimeout() {
        initTimeoutJob?.cancel()
        initTimeoutJob = null
    }

    override fun cancelStreamBufferTimeout() {
        bufferTimeoutJob?.cancel()
        bufferTimeoutJob = null
    }
}
