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

    private fun schedule(previous: Job?, dispatcher: CoroutineDispatcher, timeoutMs: Long?, onTimeout: () -> Unit): Job? {
        previous?.cancel()
        if (timeoutMs == null || timeoutMs <= 0) return null
        return CoroutineScope(dispatcher).launch {
            delay(timeoutMs)
            onTimeout()
        }
    }

    private fun scheduleInit(config: PlayerConfigSettings?, dispatcher: CoroutineDispatcher, onTimeout: () -> Unit) {
        initTimeoutJob = schedule(initTimeoutJob, dispatcher, config?.initTimeoutMs, onTimeout)
    }

    private fun scheduleBuffer(config: PlayerConfigSettings?, dispatcher: CoroutineDispatcher, onTimeout: () -> Unit) {
        bufferTimeoutJob = schedule(bufferTimeoutJob, dispatcher, config?.bufferTimeoutMs, onTimeout)
    }

    override fun scheduleInitTimeoutVod(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit) = scheduleInit(settings.vodPlayerConfigSettings, dispatcher, onTimeout)
    override fun scheduleInitTimeoutDvr(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit) = scheduleInit(settings.cdvrRecordedPlayerConfigSettings, dispatcher, onTimeout)
    override fun scheduleInitTimeoutDvrInProgress(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit) = scheduleInit(settings.cdvrInProgressPlayerConfigSettings, dispatcher, onTimeout)
    override fun scheduleInitTimeoutTvod(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit) = scheduleInit(settings.tvodPlayerConfigSettings, dispatcher, onTimeout)
    override fun scheduleInitTimeoutTrailer(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit) = scheduleInit(settings.trailerPlayerConfigSettings, dispatcher, onTimeout)

    override fun scheduleBufferTimeoutVod(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit) = scheduleBuffer(settings.vodPlayerConfigSettings, dispatcher, onTimeout)
    override fun scheduleBufferTimeoutDvr(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit) = scheduleBuffer(settings.cdvrRecordedPlayerConfigSettings, dispatcher, onTimeout)
    override fun scheduleBufferTimeoutDvrInProgress(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit) = scheduleBuffer(settings.cdvrInProgressPlayerConfigSettings, dispatcher, onTimeout)
    override fun scheduleBufferTimeoutTvod(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit) = scheduleBuffer(settings.tvodPlayerConfigSettings, dispatcher, onTimeout)
    override fun scheduleBufferTimeoutTrailer(dispatcher: CoroutineDispatcher, onTimeout: () -> Unit) = scheduleBuffer(settings.trailerPlayerConfigSettings, dispatcher, onTimeout)

    override fun cancelStreamInitTimeout() {
        initTimeoutJob?.cancel()
        initTimeoutJob = null
    }

    override fun cancelStreamBufferTimeout() {
        bufferTimeoutJob?.cancel()
        bufferTimeoutJob = null
    }
}
