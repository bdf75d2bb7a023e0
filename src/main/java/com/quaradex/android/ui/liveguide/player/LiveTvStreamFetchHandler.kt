package com.quaradex.android.ui.liveguide.player

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.common.util.subscribeOnMainThread
import com.velbelix.data.models.PlaybackType
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.StreamingUrl
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.models.streaming.StreamErrorType
import com.quaradex.android.ui.player.sharedPlayer.SharedPlayerViewModel
import io.reactivex.disposables.Disposable

/**
 * Fetches the stream url of a live channel and hands it on: on success to
 * [onStreamFetchSuccessCallback]; on failure [onStreamFetchFailureCallback] runs and, when
 * [returnUserFeedback] is set, the shared player shows the error. Disposing it stops listening.
 */
class LiveTvStreamFetchHandler(
    private val sharedPlayerViewModel: SharedPlayerViewModel,
    private val onStreamFetchSuccessCallback: (SpectrumChannel, StreamingUrl?) -> Unit,
    private val onStreamFetchFailureCallback: () -> Unit,
    private val returnUserFeedback: Boolean
) : Disposable {

    private val data = PresentationFactory.getStreamingUrlPresentationData()
    private var pendingChannel: SpectrumChannel? = null
    private var pendingSourceUrl: String? = null

    private val subscription: Disposable = data.streamingUrlSubject.subscribeOnMainThread { state ->
        val channel = pendingChannel ?: return@subscribeOnMainThread
        val sourceUrl = pendingSourceUrl ?: return@subscribeOnMainThread
        val streamingUrl = data.getStreamingUrl(sourceUrl)
        // Another fetch's answer: this channel's url isn't in yet.
        if (state == PresentationDataState.COMPLETE && streamingUrl == null) return@subscribeOnMainThread
        pendingChannel = null
        pendingSourceUrl = null
        if (state == PresentationDataState.COMPLETE) {
            onStreamFetchSuccessCallback(channel, streamingUrl)
        } else {
            onStreamFetchFailureCallback()
            if (returnUserFeedback) {
                sharedPlayerViewModel.triggerNonPlayerError(
                    if (data.errorType == StreamErrorType.TOO_MANY_SESSIONS) ErrorCodeKey.CONCURRENT_STREAM_LIMIT else ErrorCodeKey.STREAM_ERROR_LINEAR_UNKNOWN,
                    LiveTvAnalytics.buildSharedPlayerDetails(channel)
                )
            }
        }
    }

    fun fetch(channel: SpectrumChannel) {
        val controller = ControllerFactory.streamingUrlController
        val sourceUrl = controller.getLinearStreamUrl(channel)
        pendingChannel = channel
        pendingSourceUrl = sourceUrl
        controller.fetchStreamUrl(sourceUrl, PlaybackType.LINEAR)
    }

    override fun dispose() {
        pendingChannel = null
        subscription.dispose()
    }

    override fun isDisposed(): Boolean = subscription.isDisposed
}
