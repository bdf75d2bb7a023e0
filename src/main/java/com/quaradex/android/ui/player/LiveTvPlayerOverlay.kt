package com.quaradex.android.ui.player

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.compose.ui.platform.ComposeView
import com.RenbeVik.R
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.common.util.subscribeOnMainThread
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.utils.TimeFormat
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.player.liveTvMode.LiveTvFullscreenMode
import com.quaradex.android.ui.player.overlay.LiveTvFullscreenPlayerOverlay
import com.quaradex.android.ui.player.overlay.LiveTvPlayerOverlayViewModel
import com.quaradex.android.ui.player.overlay.PlayerOverlayContainer
import com.quaradex.android.ui.player.overlay.ShowPlayerOverlay
import com.quaradex.android.ui.player.overlay.isMuted
import com.quaradex.android.ui.utils.MuteManager
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The controls over the live TV tab's player (layout liveoverlay_controls, added to the given
 * container): back, the show's title, closed captions, SAP, mute, full screen and
 * picture-in-picture, and the current show's start and end times with its progress. Tapping the
 * player toggles them; shown, they fade out after a while. Whether they show is kept by the shared
 * [ViewModelFactory.liveTvPlayerOverlayViewModel], which also runs the fade-out. In full screen the
 * composed [LiveTvFullscreenPlayerOverlay] shows in their place; its back, expand and pop-out taps
 * (and "view recent channels", which leaves full screen) go to the listeners of the same buttons here.
 */
class LiveTvPlayerOverlay(private val container: ViewGroup, private val activity: Activity) {

    private val viewModel = ViewModelFactory.liveTvPlayerOverlayViewModel
    private val controls: View = LayoutInflater.from(activity).inflate(R.layout.liveoverlay_controls, container, false)
    private val backButton: ImageButton = controls.findViewById(R.id.liveOverlayBack)
    private val title: TextView = controls.findViewById(R.id.liveOverlayTitle)
    private val closedCaptionsButton: ToggleButton = controls.findViewById(R.id.liveOverlayClosedCaptions)
    private val sapButton: ToggleButton = controls.findViewById(R.id.liveOverlaySap)
    private val muteButton: ImageButton = controls.findViewById(R.id.liveOverlayMute)
    private val zoomButton: View = controls.findViewById(R.id.liveOverlayZoom)
    private val pipButton: ImageButton = controls.findViewById(R.id.liveOverlayPip)
    private val timeStampLayout: View = controls.findViewById(R.id.liveOverlayTimeStampLayout)
    private val startTime: TextView = controls.findViewById(R.id.liveOverlayStartTime)
    private val endTime: TextView = controls.findViewById(R.id.liveOverlayEndTime)
    private val progress: ProgressBar = controls.findViewById(R.id.liveOverlayProgress)
    private val fullscreenOverlay = ComposeView(activity).apply {
        visibility = View.GONE
        setContent {
            PlayerOverlayContainer(viewModel) { LiveTvFullscreenPlayerOverlay(viewModel, {}, isTitleVisible = true) }
        }
    }

    /** Whether the controls are shown on screen; the view model's state is followed into it. */
    private var shown = false
    private val showingJob: Job
    private var volumeSubscription: Disposable? = null
    private val actionSubscriptions = listOf(
        viewModel.actionSubject.subscribeOnMainThread {
            when (it) {
                LiveTvPlayerOverlayViewModel.Action.BACK -> backButton.performClick()
                LiveTvPlayerOverlayViewModel.Action.EXPAND -> zoomButton.performClick()
                LiveTvPlayerOverlayViewModel.Action.POP_OUT -> pipButton.performClick()
            }
        },
        ViewModelFactory.recentChannelsOverlayViewModel.viewRecentChannelsSubject.subscribeOnMainThread { backButton.performClick() }
    )

    init {
        container.addView(controls)
        container.addView(fullscreenOverlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        muteButton.setOnClickListener {
            val sharedPlayer = ViewModelFactory.sharedPlayerViewModel
            if (isMuted()) sharedPlayer.unMute() else sharedPlayer.mute()
            muteButton.isSelected = isMuted()
        }
        showingJob = MainScope().launch { viewModel.isShowingState().collect { show(it) } }
    }

    fun isOverlayVisible(): Boolean = viewModel.isShowingState().value.isShowing()

    /** Shows or hides the controls; returns whether they now show. A shown overlay fades out later. */
    fun toggleVisibility(): Boolean {
        val visible = !isOverlayVisible()
        if (visible) {
            invalidate()
            viewModel.show()
            scheduleFadeOut()
        } else {
            viewModel.hide(immediately = false)
        }
        show(viewModel.isShowingState().value)
        return visible
    }

    fun scheduleFadeOut() = viewModel.scheduleFadeOut()

    /**
     * Brings the buttons in line with the player: back only in full screen, full screen and mute
     * outside picture-in-picture, picture-in-picture where the activity can enter it, SAP's state;
     * in full screen the composed full-screen overlay in place of these controls.
     */
    fun invalidate() {
        val mode = ViewModelFactory.liveTvFullscreenContainerViewModel.getMode()
        fullscreenOverlay.visibility = if (mode == LiveTvFullscreenMode.Fullscreen) View.VISIBLE else View.GONE
        if (shown) controls.visibility = if (mode == LiveTvFullscreenMode.Fullscreen) View.GONE else View.VISIBLE
        backButton.visibility = if (mode == LiveTvFullscreenMode.Fullscreen) View.VISIBLE else View.GONE
        zoomButton.visibility = if (mode == LiveTvFullscreenMode.Pip) View.GONE else View.VISIBLE
        pipButton.visibility =
            if (FlowControllerFactory.pipFlowController.canActivityEnterPip(activity, true)) View.VISIBLE else View.GONE
        muteButton.isSelected = isMuted()
        setSapOn(ViewModelFactory.sharedPlayerViewModel.sapEnabled)
    }

    /** The show's title and start and end times, and how far it has run. */
    fun updateShowTime(show: ChannelShow?) {
        title.text = show?.title.orEmpty()
        viewModel.updateUiState(LiveTvPlayerOverlayViewModel.UiState(show?.title.orEmpty(),
            listOfNotNull(show?.episodeTitle, show?.rating).joinToString(" · "),
            startTimeUtcSeconds = show?.startTimeUtcSeconds ?: 0, endTimeUtcSeconds = show?.endTimeUtcSeconds ?: 0))
        startTime.text = show?.let { TimeFormat.HRS_MINS_PATTERN.format(it.startTimeUtcSeconds) }.orEmpty()
        endTime.text = show?.let { TimeFormat.HRS_MINS_PATTERN.format(it.endTimeUtcSeconds) }.orEmpty()
        updateProgress(show)
    }

    /** The share of the show that has aired by now, in percent. */
    fun updateProgress(show: ChannelShow?) {
        val duration = show?.let { it.endTimeUtcSeconds - it.startTimeUtcSeconds } ?: 0
        progress.progress = if (show == null || duration <= 0) 0
        else ((System.currentTimeMillis() / 1000 - show.startTimeUtcSeconds) * 100 / duration).toInt().coerceIn(0, 100)
        viewModel.updateUiState(viewModel.uiState.value.copy(progress = progress.progress))
    }

    fun updateCCIcon(enabled: Boolean) {
        closedCaptionsButton.isChecked = enabled
    }

    fun setSapAvailable(available: Boolean) {
        sapButton.visibility = if (available) View.VISIBLE else View.GONE
    }

    /** For a new channel: no show, no progress, and no SAP until its stream says it has one. */
    fun reset() {
        updateShowTime(null)
        setSapAvailable(false)
    }

    /** On stop: the pending fade-out is dropped and the controls go at once. */
    fun cleanup() {
        viewModel.hide(immediately = true)
    }

    /** On the view's end: stops following the view model and takes the controls off the container. */
    fun release() {
        showingJob.cancel()
        actionSubscriptions.forEach { it.dispose() }
        unregisterVolumeChangeSubscriber()
        viewModel.cancelScheduleFadeOut()
        container.removeView(controls)
        container.removeView(fullscreenOverlay)
    }

    /** The first control shown, in the order they are read; the time stamps when no button shows. */
    fun getFirstVisibleView(): View =
        listOf(backButton, closedCaptionsButton, sapButton, muteButton, zoomButton, pipButton)
            .firstOrNull { it.visibility == View.VISIBLE } ?: timeStampLayout

    fun getLiveOverlayTimeStampLayout(): View = timeStampLayout

    /** The mute button follows the device volume while subscribed. */
    fun registerVolumeChangeSubscriber() {
        unregisterVolumeChangeSubscriber()
        muteButton.isSelected = isMuted()
        volumeSubscription = MuteManager.getInstance(activity.applicationContext).volumeChangedSubject
            .subscribeOnMainThread { muteButton.isSelected = isMuted() }
    }

    fun unregisterVolumeChangeSubscriber() {
        volumeSubscription?.dispose()
        volumeSubscription = null
    }

    /** SAP on is the toggle's activated state, which the listener reads. */
    fun addSapOnClickListener(listener: View.OnClickListener) = sapButton.setOnClickListener {
        setSapOn(!sapButton.isActivated)
        listener.onClick(it)
    }

    /** The toggle has its new checked state when the listener gets the click. */
    fun setClosedCaptionsOnClickListener(listener: View.OnClickListener) = closedCaptionsButton.setOnClickListener(listener)

    fun setZoomButtonOnClickListener(listener: View.OnClickListener) = zoomButton.setOnClickListener(listener)

    fun setBackButtonOnClickListener(listener: View.OnClickListener) = backButton.setOnClickListener(listener)

    fun setPipButtonOnClickListener(listener: View.OnClickListener) = pipButton.setOnClickListener(listener)

    private fun setSapOn(on: Boolean) {
        sapButton.isActivated = on
        sapButton.isChecked = on
    }

    /**
     * Puts the controls in the given state: shown at once, hidden with a fade or at once. Each change
     * is told to the player presentation data, which the live TV tab follows.
     */
    private fun show(state: ShowPlayerOverlay) {
        val visible = state.isShowing()
        if (visible == shown) return
        shown = visible
        controls.animate().cancel()
        controls.alpha = 1f
        if (visible) {
            controls.visibility = if (ViewModelFactory.liveTvFullscreenContainerViewModel.isInFullscreenMode()) View.GONE else View.VISIBLE
        } else if (state is ShowPlayerOverlay.HideImmediate) {
            controls.visibility = View.GONE
        } else {
            controls.animate().alpha(0f).setDuration(FADE_DURATION_MS)
                .withEndAction { controls.visibility = View.GONE; controls.alpha = 1f }
        }
        PresentationFactory.getPlayerPresentationData().overlayVisibilityChangedSubject.onNext(visible)
    }

    private companion object {
        const val FADE_DURATION_MS = 300L
    }
}
