/*
 * Drives the on-demand player overlay by binding its playback views from the root view, showing or
 * hiding them from the player presentation state, and passing cast and device-picker work to
 * shared controllers. At construction it sets cast button visibility and, when Chromecast is
 * enabled, registers itself as a cast state listener. When the cast state becomes CONNECTED it
 * runs any pending connected action and then loads the current event's stream on the cast device,
 * so event must be set before a connection arrives. Callers supply click handling for play/pause
 * and skipping through the add listener methods.
 */
package com.quaradex.android.ui.player

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.RenbeVik.R
import com.lanrofen.analytics.AnalyticsManager
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.DevicePickerSpectrumType
import com.velbelix.api.presentation.PlayerPresentationData
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.common.util.StringUtil
import com.velbelix.data.models.rdvr.RecordingState
import com.velbelix.data.models.unified.UnifiedActionType
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.logging.Tagger
import com.quaradex.android.analytics.PageViewActivity
import com.quaradex.android.ui.devicepicker.DevicePickerDialogFactory
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.flowcontroller.PipFlowController
import com.quaradex.android.ui.utils.SeekBarWithAds
import com.quaradex.android.ui.utils.TimeTextView
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * vodActionType is used both to decide whether tuning to a set-top box is offered and as the
 * action type passed when loading a cast stream.
 */
class VodPlayerOverlay(rootView: View, context: PageViewActivity, private val vodActionType: UnifiedActionType) : KitePlayerOverlay(rootView, context), CastStateListener {

    private val seriesTitle: TextView = rootView.findViewById(R.id.seriesInfo)
    private val playPause: ImageButton = rootView.findViewById(R.id.playPauseButton)
    private val trickModeDisableMsg: TextView = rootView.findViewById(R.id.trickModeDisableMsg)
    val skipBack: ImageButton = rootView.findViewById(R.id.skipBack)
    val skipAhead: ImageButton = rootView.findViewById(R.id.skipAhead)
    val bufferProgressBar: LinearLayout = rootView.findViewById(R.id.bufferProgressBar)
    val sprite: ImageView = rootView.findViewById(R.id.sprite)
    val scrubberSeekBar: SeekBarWithAds = rootView.findViewById(R.id.seekVideo)
    val elapsedTime: TimeTextView = rootView.findViewById(R.id.txtCurrent)
    val vodTalkBackMediaTime: TextView = rootView.findViewById(R.id.vodTalkBackMediaTime)
    private val pipFlowController: PipFlowController = FlowControllerFactory.pipFlowController
    /**
     * Has no backing field, so every access fetches the presentation data from PresentationFactory
     * again rather than holding a reference.
     */
    private val playerPresentationData: PlayerPresentationData
        get() = PresentationFactory.getPlayerPresentationData()
    /**
     * Must be non-null by the time the cast state reaches CONNECTED, because onCastStateChanged
     * dereferences it with !! and would throw otherwise.
     */
    var event: UnifiedEvent? = null
    /**
     * Exposes the same view as trickModeDisableMsg, so text set through showSeekDisabledMessage is
     * what callers read here.
     */
    val seekDisabledMessage: TextView
        get() = trickModeDisableMsg

    init {
        castButton.visibility = if (showCastButton()) View.VISIBLE else View.GONE
        // The device picker's media route button visibility follows canTune, so a cDVR recording
        // never offers it.
        PresentationFactory.getDevicePickerPresentationData().overrideMediaRouteButtonVisibility = canTune()
        // The button wiring and the listener registration happen only under this check, and
        // onCastConnected repeats the same check before removing the listener.
        if (ControllerFactory.chromecastController.isChromecastEnabled(context)) {
            CastButtonFactory.setUpMediaRouteButton(context, castButton)
            PresentationFactory.getChromecastPresentationData().castContext?.addCastStateListener(this)
        }
    }

    fun addPlayPauseListener(listener: View.OnClickListener) {
        playPause.setOnClickListener(listener)
    }

    fun addSkipAheadListener(listener: View.OnClickListener) {
        skipAhead.setOnClickListener(listener)
    }

    fun addSkipBackListener(listener: View.OnClickListener) {
        skipBack.setOnClickListener(listener)
    }

    override fun canTune(): Boolean {
        // A cDVR recording always returns false; otherwise tuning needs at least one entry from
        // getTunableSTBList(true) and canTuneVod to be true.
        return if (vodActionType == UnifiedActionType.cdvrPlayRecording) false else ControllerFactory.stbController.getTunableSTBList(true).isNotEmpty() && ControllerFactory.stbController.canTuneVod()
    }

    fun hideSeekDisabledMessage() {
        trickModeDisableMsg.visibility = View.GONE
    }

    override fun invalidate() {
        pipButton.visibility = if (pipFlowController.canActivityEnterPip(context, true)) View.VISIBLE else View.GONE

        // Play/pause, series title and title all share the isPlayingVideo condition, which is
        // evaluated separately for each view.
        playPause.visibility = if (playerPresentationData.isPlayingVideo()) View.VISIBLE else View.GONE
        seriesTitle.visibility = if (playerPresentationData.isPlayingVideo()) View.VISIBLE else View.GONE

        title.visibility = if (playerPresentationData.isPlayingVideo()) View.VISIBLE else View.GONE

        updateSapIcon()
    }

    /**
     * Wraps the caller's action so that the cast state listener is removed before that action
     * runs, after which this overlay no longer receives state changes through that registration.
     */
    override fun onCastConnected(action: () -> Unit) {
        super.onCastConnected {
            if (ControllerFactory.chromecastController.isChromecastEnabled(context)) {
                PresentationFactory.getChromecastPresentationData().castContext?.removeCastStateListener(this)
            }
            action()
        }
    }

    override fun onCastStateChanged(castState: Int) {
        // Every cast state other than CONNECTED is ignored.
        if (castState == CastState.CONNECTED) {
            castConnectedAction?.let { connectedAction ->
                connectedAction()
            }
            // The analytics sender data is built from the same event that is then loaded, with the
            // overlay's action type.
            val senderData = AnalyticsManager.getInstance().analyticsChromecastController.getSenderDataVod(event!!)
            ControllerFactory.chromecastController.loadStream(event!!, vodActionType, false, AndroidSchedulers.mainThread(), senderData)
        }
    }

    override fun prepareDevicePickerDialog() {

        // The event's own asset id takes priority, and the stream properties id is used only when
        // the former is null.
        val providerAssetId = event?.providerAssetId ?: event?.selectedStream?.streamProperties?.providerAssetId

        var spectrumType = DevicePickerSpectrumType.NoSpectrum
        // With no asset id and no cDVR or rDVR recording IN_PROGRESS, the event counts as live; a
        // null event also lands here because every chained value is null.
        val isLiveEvent = providerAssetId == null && event?.selectedStream?.streamProperties?.cdvrRecording?.recordingState != RecordingState.IN_PROGRESS && event?.selectedStream?.streamProperties?.rdvrRecording?.recordingState != RecordingState.IN_PROGRESS
        // Example: an asset id present gives SpectrumVod; no id with a cDVR recording IN_PROGRESS
        // gives SpectrumLive; no id and nothing in progress keeps NoSpectrum.
        if (providerAssetId != null) {
            spectrumType = DevicePickerSpectrumType.SpectrumVod
        } else if (!isLiveEvent) {
            spectrumType = DevicePickerSpectrumType.SpectrumLive
        }

        castButton.setDialogFactory(DevicePickerDialogFactory(spectrumType, context))

        // The watch-on-TV analytics action is sent only while a VOD asset is currently playing.
        if (playerPresentationData.getCurrentlyPlayingVodAsset() != null) {
            AnalyticsManager.getInstance().analyticsSelectController.selectActionPlayerPageOnDemandWatchOnTv()
        }
    }

    /**
     * Returns null when there is no cast context, in which case nothing is removed.
     */
    fun removeCastStateListener(): Unit? =
        PresentationFactory.getChromecastPresentationData().castContext?.removeCastStateListener(this)

    fun setSeekControlsVisibility(visibility: Int) {
        skipAhead.visibility = visibility
        skipBack.visibility = visibility
        elapsedTime.visibility = visibility
        // Any value other than VISIBLE hides the scrubber as INVISIBLE, so it keeps its layout
        // space, while the other seek controls take the value as given, including GONE.
        scrubberSeekBar.visibility = if (visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Set Series Info Information by concatenating season episode number with
     * the series info template and the episode title
     */
    fun setSeriesInfo(seasonNumber: String = "", episodeNumber: String = "", episodeTitle: String = "") {
        seriesTitle.text = StringUtil.getFormattedStringForSeasonAndEpisode(seasonNumber, episodeNumber, R.string.seriesInfo, episodeTitle)
    }

    fun showSeekDisabledMessage(message: String) {
        trickModeDisableMsg.text = message
        trickModeDisableMsg.visibility = View.VISIBLE
    }

    fun togglePlayPause(play: Boolean) {
        // Passing true selects the button and gives it the play accessibility text; false gives
        // the pause text.
        playPause.isSelected = play
        playPause.contentDescription = if (play) context.getString(R.string.overlay_accessibility_play_button) else context.getString(R.string.overlay_accessibility_pause_button)
    }

    /**
     * The state flag chooses between the on-demand CC toggle-on and toggle-off analytics actions.
     */
    override fun trackCCForAnalytics(ccState: Boolean) {
        val controller = AnalyticsManager.getInstance().analyticsSelectController
        if (ccState) {
            controller.selectActionPlayerOnDemandCCToggleOn()
        } else {
            controller.selectActionPlayerOnDemandCCToggleOff()
        }
    }

    override fun trackSapForAnalytics(sapEnabled: Boolean) {
        val controller = AnalyticsManager.getInstance().analyticsSelectController
        if (sapEnabled) {
            controller.selectActionPlayerOnDemandSapToggleOn()
        } else {
            controller.selectActionPlayerOnDemandSapToggleOff()
        }
    }

    /**
     * The companion object supplies this class's logging tag through Tagger.
     */
    companion object : Tagger("VodPlayerOverlay")
}
