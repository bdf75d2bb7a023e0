package com.quaradex.android.ui.livetv.player

import android.annotation.SuppressLint
import android.app.Activity
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import android.widget.ToggleButton

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle

import com.RenbeVik.R
import com.RenbeVik.databinding.LiveTvPlayerFragmentBinding
import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.definitions.displayChange.DisplayChangeOperation
import com.lanrofen.analytics.definitions.select.Section
import com.lanrofen.analytics.definitions.select.TriggeredUsing
import com.google.android.gms.cast.framework.CastButtonFactory
import com.velbelix.api.controllers.ChromecastController
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.NetworkLocationController
import com.velbelix.api.controllers.ParentalControlsController
import com.velbelix.api.controllers.RecentChannelsController
import com.velbelix.api.presentation.ApplicationPresentationData
import com.velbelix.api.presentation.CastConnection
import com.velbelix.api.presentation.ChromecastPresentationData
import com.velbelix.api.presentation.LoginPresentationData
import com.velbelix.api.presentation.PictureInPicturePresentationData
import com.velbelix.api.presentation.PlayerPresentationData
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.common.util.AccessibilityUtil
import com.velbelix.common.util.setTraversalAfter
import com.velbelix.common.util.setTraversalBefore
import com.velbelix.common.util.subscribeOnMainThread
import com.velbelix.data.base.onEvent
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.StreamingUrl
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.models.isChannelAvailable
import com.velbelix.data.models.settings.Settings
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.data.utils.NetworkStatus
import com.velbelix.logging.SystemLog
import com.velbelix.logging.Tagger
import com.velbelix.persistence.entities.capabilities.CapabilityType
import com.velbelix.util.SpectrumPresentationObserver
import com.quaradex.android.analytics.listener.AnalyticsRecentChannelsScrollListener
import com.quaradex.android.extensions.analytics
import com.quaradex.android.extensions.AndroidExtensions
import com.quaradex.android.extensions.hideSystemUI
import com.quaradex.android.extensions.isAvailableForAction
import com.quaradex.android.extensions.opaqueSystemDecor
import com.quaradex.android.extensions.showSystemUI
import com.quaradex.android.ui.base.BaseFragment
import com.quaradex.android.ui.base.ExternalDisplayListener
import com.quaradex.android.ui.base.MainActivity
import com.quaradex.android.ui.base.TWCBaseActivity
import com.quaradex.android.ui.devicepicker.LiveTvDevicePickerActionProvider
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.flowcontroller.PipFlowController
import com.quaradex.android.ui.liveguide.LiveTvChromecastUtil
import com.quaradex.android.ui.liveguide.LiveTvModelListener
import com.quaradex.android.ui.liveguide.LiveTvTabModel
import com.quaradex.android.ui.liveguide.channelSelected
import com.quaradex.android.ui.liveguide.player.LiveTvAnalytics
import com.quaradex.android.ui.liveguide.player.LiveTvStreamFetchHandler
import com.quaradex.android.ui.liveguide.player.LiveTvStreamTimeoutHandler
import com.quaradex.android.ui.liveguide.player.LiveTvTelephonyHandler
import com.quaradex.android.ui.livetv.CustomHorizontalScrollView
import com.quaradex.android.ui.livetv.LiveTvRecentChannelsFragment
import com.quaradex.android.ui.livetv.LiveTvScrollBackToVideoAnimation
import com.quaradex.android.ui.livetv.PlayerMode
import com.quaradex.android.ui.navigation.NavigationFragment
import com.quaradex.android.ui.player.LiveTvPlayerOverlay
import com.quaradex.android.ui.player.debugstats.DebugStatsViewModel
import com.quaradex.android.ui.player.liveTvMode.LiveTvFullscreenMode
import com.quaradex.android.ui.player.sharedPlayer.SharedPlayerConfig
import com.quaradex.android.ui.player.sharedPlayer.SharedPlayerViewHolder
import com.quaradex.android.ui.player.sharedPlayer.SharedPlayerViewModel
import com.quaradex.android.ui.search.ui.SearchFragment
import com.quaradex.android.ui.utils.MuteManager
import com.quaradex.android.ui.viewmodel.OrientationViewModel
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import com.quaradex.android.util.TwcLog
import com.quaradex.camp.common.AbstractCampListener
import com.quaradex.camp.common.Event

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Live TV tab fragment hosting the shared player and the recent channels.
 */
class LiveTvTabContainerFragment : BaseFragment() {

    /**
     * Controllers and presentation data are taken from their factories once, when the fragment is
     * constructed, and kept for its whole lifetime.
     */
    private val parentalControlsController: ParentalControlsController = ControllerFactory.parentalControlsController
    private val recentChannelsController: RecentChannelsController = ControllerFactory.recentChannelsController
    private val networkLocationController: NetworkLocationController = ControllerFactory.networkLocationController
    private val chromecastController: ChromecastController = ControllerFactory.chromecastController
    private val pipFlowController: PipFlowController = FlowControllerFactory.pipFlowController

    private val playerData: PlayerPresentationData = PresentationFactory.getPlayerPresentationData()
    private val applicationData: ApplicationPresentationData = PresentationFactory.getApplicationPresentationData()
    private val chromecastData: ChromecastPresentationData = PresentationFactory.getChromecastPresentationData()
    private val loginData: LoginPresentationData = PresentationFactory.getLoginPresentationData()
    private val pictureInPictureData: PictureInPicturePresentationData = PresentationFactory.getPictureInPicturePresentationData()
    /**
     * Only the settings object obtained at construction is held; deviceLocationCheck is read from
     * it on each playVideo call.
     */
    private val settingsConfig: Settings = PresentationFactory.getConfigSettingsPresentationData().settings

    /**
     * The two groups match two lifetimes: createDestroyDisposables is cleared in onDestroyView and
     * startStopDisposables in onStop. CompositeDisposable.clear disposes the members but leaves
     * the group usable, so each new start can add to it again.
     */
    private val createDestroyDisposables = CompositeDisposable()
    private val startStopDisposables = CompositeDisposable()
    /**
     * Non-null only while subscribed to the kill picture-in-picture signal;
     * subscribeToKillPipSignal checks it so a second entry into picture-in-picture does not
     * subscribe twice.
     */
    private var killPipInstanceDisposable: Disposable? = null
    private val externalDisplayListener = ExternalDisplayListener()
    /**
     * Read once at construction; it chooses between orientation-driven fullscreen (phones) and
     * direct mode switching (tablets) everywhere below.
     */
    private val isTablet = PresentationFactory.getApplicationPresentationData().isDeviceXLarge()
    /**
     * Main-thread handler for the delayed bottom-navigation toggle, the delayed accessibility
     * focus and volume key work; onDestroyView drops everything still pending on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Helper handlers exist only from onViewCreated to onDestroyView; every use below goes through
     * a null-checked call, so calls made outside that window do nothing.
     */
    private var telephonyHandler: LiveTvTelephonyHandler? = null
    private var chromecastHandler: LiveTvChromecastHandler? = null
    private var modeChangeHandler: LiveTvModeChangeHandler? = null
    private var streamTimeoutHandler: LiveTvStreamTimeoutHandler? = null
    private var tabletShowChangeHandler: LiveTvTabletShowChangeHandler? = null

    private val debugStatsViewModel: DebugStatsViewModel = ViewModelFactory.debugStatsViewModel

    /**
     * Non-null only between onCreateView and onDestroyView; binding and every view getter built on
     * it throw NullPointerException outside that window.
     */
    private var _binding: LiveTvPlayerFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException,
     * which is why the start-stage code and listeners may only run after view creation.
     */
    private lateinit var sharedPlayerViewModel: SharedPlayerViewModel

    /**
     * Read from the live TV view model on every access, so it always reflects that model's current
     * channel rather than a copy held here.
     */
    private val currentChannel: SpectrumChannel?
        get() = ViewModelFactory.liveTvViewModel.currentChannel
    private val liveTvModel: LiveTvTabModel
        get() = LiveTvTabModel
    /**
     * Show airing on the current channel; replaced on channel and show changes, and read for
     * overlay progress, show time and parental-control checks.
     */
    private var nowShow: ChannelShow? = null

    /**
     * Created in onViewCreated; onDestroy and the tracking calls in the listeners rely on it being
     * set by then.
     */
    private lateinit var analytics: LiveTvAnalytics

    /**
     * Recreated on every start in onStartLoggedIn and disposed with startStopDisposables in
     * onStop; playVideo and the shared player's re-fetch callback request stream URLs through it.
     */
    private var streamFetchHandler: LiveTvStreamFetchHandler? = null

    /**
     * Player event listener added to the shared player in onViewCreated and removed in
     * onDestroyView; it keeps the overlay in step with playback, while load, frame-drop,
     * load-error and bandwidth events are left empty.
     */
    private val liveTvCampListener = object : AbstractCampListener() {
        override fun onPositionChanged(event: Event.EventPositionChanged) {
            // Each position tick redraws the overlay progress against the show stored in nowShow.
            liveTvPlayerOverlay.updateProgress(nowShow)
        }

        override fun onVideoOpened(event: Event.EventVideoOpened) {
            liveTvPlayerOverlay.invalidate()
        }

        override fun onVideoStarted(event: Event.EventVideoStarted) {
            // SAP availability is read from the current stream once video has started, and the
            // overlay control is updated to match.
            liveTvPlayerOverlay.setSapAvailable(sharedPlayerViewModel.currentStreamHasSap())
            // If the overlay is on screen when video starts, it is scheduled to fade out rather
            // than staying up.
            if (liveTvPlayerOverlay.isOverlayVisible()) {
                liveTvPlayerOverlay.scheduleFadeOut()
            }
        }

        override fun onVideoStopped(event: Event.EventVideoStopped) {
            liveTvPlayerOverlay.invalidate()
        }

        override fun onLoadCompleted(event: Event.EventLoadCompleted) {}
        override fun onFrameDrops(event: Event.EventFrameDrops) {}
        override fun onPlayerLoadError(event: Event.EventPlayerLoadError) {}
        override fun onBandwidthMeterUpdate(event: Event.EventBandwidthMeterUpdate) {}
    }

    /**
     * Receives live TV tab model events; it is added in onStartLoggedIn and removed in both onStop
     * and onDestroy.
     */
    private val modelListener: LiveTvModelListener = object : LiveTvModelListener {
        private fun playOnDemand(show: ChannelShow) {
            FlowControllerFactory.navigationFlowController.playVodAssetFromLiveChannelShow(activity, show)
        }

        override fun playShowOnDemand(show: ChannelShow) {
            // A restricted show plays on demand only from the PIN dialog's onValidPin callback; an
            // unrestricted one plays straight away.
            if (ControllerFactory.parentalControlsController.isShowRestricted(show)) {
                FlowControllerFactory.parentalControlsFlowController.showValidatePinDialog(fragmentManager, onValidPin = { playOnDemand(show) })
            } else {
                playOnDemand(show)
            }
        }

        // Both reset and stop requests map to the same stop of the shared player.
        override fun resetPlayer() {
            stopPlayback()
        }

        override fun stopPlayer() {
            stopPlayback()
        }

        override fun modeChanged(mode: LiveTvFullscreenMode) {
            log.d("modeChanged $mode")
            // The recent-channel strip is scrolled back to the video before the player is adjusted
            // for the new mode.
            scrollBackToVideo()

            modeChangeHandler?.adjustPlayerForMode(mode)
            analytics.trackInPip()
            liveTvPlayerOverlay.invalidate()

            // A toggle still pending from an earlier mode change is cancelled first, so only the
            // latest mode decides the bottom navigation; the isInitialized check avoids reading
            // the lateinit runnable before its first assignment.
            if (this@LiveTvTabContainerFragment::bottomNavToggleRunnable.isInitialized) handler.removeCallbacks(bottomNavToggleRunnable)
            bottomNavToggleRunnable = Runnable {
                // Fullscreen and Pip hide the bottom navigation; every other mode shows it. The
                // change runs 100 ms later on the main handler.
                toggleBottomNavVisibility(hide = mode == LiveTvFullscreenMode.Fullscreen || mode == LiveTvFullscreenMode.Pip)
            }
            // Post a delay to the runnable
            handler.postDelayed(bottomNavToggleRunnable, 100)
        }

        override fun recentlyWatchedDeleted() {
            // When one recent channel or none remains after a deletion, the strip scrolls back to
            // the video.
            if (LiveTvTabModel.recentChannels.size <= 1) {
                scrollBackToVideo()
            }
        }

        override fun currentChannelChanged(channelChangedTo: SpectrumChannel) {
            // nowShow is replaced first so the overlay and the parental-control check below use
            // the new channel's show.
            nowShow = ControllerFactory.programDataController.getCachedNowShowForChannel(channelChangedTo)

            // We don't need to start the video again if this notification came from Chromecast
            // It doesn't make sense if we are already casting that channel
            if (!chromecastData.isCastingSessionInProgress || LiveTvChromecastUtil.isAssetAlreadyCasting(channelChangedTo)) {
                // Local path, taken when no cast session runs or the cast device already shows
                // this channel: the overlay is reset and shows the new show's time.
                liveTvPlayerOverlay.reset()
                liveTvPlayerOverlay.updateShowTime(nowShow)

                // The stream timeout monitor is restarted for each channel change handled locally.
                streamTimeoutHandler?.startStreamTimeoutMonitor()

                // A pending shared-player transition is consumed here: the flag is cleared, audio
                // is restored unless the player mute setting is on, and if video is already
                // playing the method returns so the running stream is kept.
                if (SharedPlayerViewHolder.isTransitioning()) {
                    SharedPlayerViewHolder.setTransitioning(false)

                    if (!PresentationFactory.getPlayerPresentationData().getPlayerMute()) {
                        sharedPlayerViewModel.unMute()
                    }

                    AnalyticsManager.getInstance().analyticsDisplayChangeController.displayChangeLiveTvMiniGuide(DisplayChangeOperation.ShowCardToLiveTv)

                    if (sharedPlayerViewModel.isVideoPlaying()) {
                        return
                    }
                } else {
                    // Without a transition, analytics playback ids are cleared before the new
                    // channel is handled.
                    AnalyticsManager.getInstance().analyticsPlaybackController.clearIds()
                }

                // Playing video is kept when the new channel is the very same object as the
                // previous channel (identity check, not equality); otherwise it is stopped before
                // the new channel starts.
                if (sharedPlayerViewModel.isVideoPlaying()) {
                    if (ViewModelFactory.liveTvViewModel.previousChannel === channelChangedTo
                        || SharedPlayerViewHolder.isTransitioning()
                    ) {
                        return
                    }

                    stopPlayback()
                }

                // A user click is tracked, the click flag is reset so later automatic changes are
                // not counted as clicks, and the channel plays as user-triggered; an automatic
                // change plays only when no stream timeout is flagged, so a timed-out stream is
                // not restarted here.
                if (liveTvModel.isChannelClicked) {
                    analytics.trackChannelClick(channelChangedTo)
                    liveTvModel.isChannelClicked = false
                    playVideo(channelChangedTo, true)
                } else if (!liveTvModel.isStreamTimeout) {
                    playVideo(channelChangedTo, false)
                }

                // System UI is shown and the strip scrolls back to the video whether or not a new
                // stream started.
                activity?.showSystemUI()
                scrollBackToVideo()
            } else {
                // Casting another channel: stop local playback and hand the channel to the cast device
                stopPlayback()
                // Cast path: local playback is stopped and the channel still enters the recent
                // list although it plays on the cast device.
                recentChannelsController.addLastPlayedChannel(channelChangedTo)
                // A restricted channel or show shows the block view and the PIN dialog; after a
                // valid PIN onValidPin restarts the timeout monitor and asks the model to start
                // video.
                if (isRestrictedByParentalControls(channelChangedTo, nowShow)) {
                    parentalControlBlocked.setVisibility(View.VISIBLE)
                    FlowControllerFactory.parentalControlsFlowController.showValidatePinDialog(fragmentManager, onValidPin = onValidPin)
                } else {
                    analytics.trackChannelClick(channelChangedTo)

                    // Unrestricted channels are tracked and loaded on the cast device together
                    // with sender data built by the analytics controller for that channel.
                    val senderData = AnalyticsManager.getInstance().analyticsChromecastController.getSenderDataLive(channelChangedTo)
                    chromecastController.loadChannel(channelChangedTo, senderData)
                }
            }
        }

        override fun currentShowChanged(currentShow: ChannelShow) {
            // Show changes are ignored when there is no activity or it is finishing, since the
            // block view, overlay and system UI all belong to it.
            if (activity != null && activity?.isFinishing != true) {
                // The block view is toggled for the new show before nowShow is replaced, so a
                // newly restricted show is covered at once.
                checkIfShowBlocked(currentShow)

                nowShow = currentShow
                liveTvPlayerOverlay.updateShowTime(currentShow)
                activity?.showSystemUI()
            }
        }

        override fun modelLoaded() {
            // After the model loads, its initial channel, if any, is selected through the
            // activity, except while a cast session is in progress.
            val initialChannelToPlay = liveTvModel.initialChannelToPlay
            initialChannelToPlay?.let {
                if (!chromecastData.isCastingSessionInProgress) {
                    activity?.channelSelected(it)
                }
            }
        }
    }

    /**
     * When true, onStop resets it and shows one toast, and only if the application reports no
     * running activities.
     */
    private var shouldNotifyPipError = false
    /**
     * Backing field for the overlay: created in onCreateView, released and nulled in
     * onDestroyView; the getter below throws outside that window.
     */
    private var _liveTvPlayerOverlay: LiveTvPlayerOverlay? = null
    private val liveTvPlayerOverlay: LiveTvPlayerOverlay
        get() = _liveTvPlayerOverlay!!

    /**
     * Pending bottom-navigation change posted by modeChanged, kept so the next mode change can
     * cancel it.
     */
    private lateinit var bottomNavToggleRunnable: Runnable

    /**
     * These getters resolve through binding on every access, so they are valid only while the view
     * exists.
     */
    private val sharedVideoPlayerContainer: FrameLayout
        get() = binding.liveTvVideoContainer.liveTvPlayerContainer

    private val horizontalScrollView: CustomHorizontalScrollView
        get() = binding.liveTvHorizontalScrollView

    private val videoContainerRoot: ConstraintLayout
        get() = binding.liveTvVideoContainer.liveTvVideoContainer

    /**
     * Tracks whether unlockedReceiver is registered, so it is unregistered at most once, either by
     * itself or in onStop.
     */
    private var unlockReceiverRegistered = false

    private val parentalControlBlocked: View
        get() {
            return binding.liveTvVideoContainer.liveTvParentalControlBlocked
        }

    /**
     * Success callback for every PIN dialog opened here: restarts the stream timeout monitor and
     * asks the model to start video.
     */
    private val onValidPin: () -> Unit = {
        streamTimeoutHandler?.startStreamTimeoutMonitor()
        liveTvModel.startVideo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding is inflated without attaching to the container, and the overlay is built over
        // the video-and-recent-channels container; the cast to Activity throws if no activity is
        // attached.
        _binding = LiveTvPlayerFragmentBinding.inflate(inflater, container, false)
        _liveTvPlayerOverlay = LiveTvPlayerOverlay(binding.liveTvVideoAndRecentChannelsContainer, activity as Activity)
        return binding.root
    }

    /**
     * The model listener is removed and the model cleared when the fragment itself is destroyed,
     * which follows onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        liveTvModel.removeListener(modelListener)
        liveTvModel.clear()
        analytics.pageDestroyed()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        (activity as? TWCBaseActivity)?.setOnKeyEvent(null)
        (activity as? TWCBaseActivity)?.setOnBackPressed(null)

        // Undoes the view-tied work of onViewCreated and onStartLoggedIn: activity key and back
        // callbacks, the player listener, the overlay and its reference.
        sharedPlayerViewModel.removeListener(liveTvCampListener)
        liveTvPlayerOverlay.release()
        _liveTvPlayerOverlay = null
        ViewCompat.setAccessibilityDelegate(sharedVideoPlayerContainer, null)
        // Passing null removes every pending runnable and message, including a queued
        // bottom-navigation toggle and the delayed focus request.
        handler.removeCallbacksAndMessages(null)
        telephonyHandler = null
        chromecastHandler = null
        modeChangeHandler = null
        streamTimeoutHandler = null
        tabletShowChangeHandler = null
        // View-scoped subscriptions such as the closed-caption observer are disposed before the
        // binding is dropped.
        createDestroyDisposables.clear()
        _binding = null
        // Pairs with the registration in onStartLoggedIn.
        MuteManager.getInstance(activity?.applicationContext).unRegisterVolumeChangedListener()

        // The toolbar is looked up from the activity, not the binding, and may be null; the click
        // handler and description set by setupAccessibility are cleared and focus is turned off.
        val toolbarView = requireActivity().findViewById<View>(R.id.toolbar)
        if (toolbarView != null) {
            toolbarView.setOnClickListener(null)
            toolbarView.isFocusableInTouchMode = false
            toolbarView.isFocusable = false
            toolbarView.contentDescription = null
        }

        val chromecastPresentationData = PresentationFactory.getChromecastPresentationData()
        // While a cast connection is still CONNECTING, the cast state is not live (false or null)
        // and no channel has been loaded on it, the navigation flow controller is asked to observe
        // the cast state and load the current channel.
        if (chromecastPresentationData.castConnectionObservable
                .getValue() == CastConnection.CONNECTING &&
            chromecastPresentationData.isLive != true &&
            PresentationFactory.getChromecastPresentationData().channelLoaded == null
        ) {
            FlowControllerFactory.navigationFlowController
                .observeChromecastStateAndLoadChannel(ViewModelFactory.liveTvViewModel.currentChannel)
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // The kill signal is watched only while in picture-in-picture and released on leaving it.
        if (isInPictureInPictureMode) {
            subscribeToKillPipSignal()
        } else {
            unsubscribeFromKillPipSignal()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The cast menu item gets the device-picker action provider only when the set-top box
        // controller can tune linear channels; the media route button is set up only if casting is
        // also enabled.
        val cast = menu.findItem(R.id.menu_cast)
        if (ControllerFactory.stbController.canTuneLinear()) {
            MenuItemCompat.setActionProvider(cast, LiveTvDevicePickerActionProvider(requireContext()))

            if (chromecastController.isChromecastEnabled(requireContext())) {
                CastButtonFactory.setUpMediaRouteButton(requireContext(), menu, R.id.menu_cast)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws the overlay and restores recent channels from the database each time the
        // fragment resumes.
        liveTvPlayerOverlay.invalidate()
        ControllerFactory.recentChannelsController.restoreRecentChannelsFromDb()
    }

    override fun onStartLoggedIn() {
        super.onStartLoggedIn()

        // Every subscription of this start goes into startStopDisposables so onStop disposes them
        // together; the stream fetch handler is itself a Disposable, wired to onStreamFetchSuccess
        // with an empty second callback and user feedback on, and is also kept in
        // streamFetchHandler.
        startStopDisposables.addAll(
            observeTuneStb(),
            observeVpnError(),
            observePipActive(),
            observeEasMessage(),
            observeSearchActivated(),
            observeFilterVisibility(),
            observePlaybackOverride(),
            observeLiveTvMonitorEvent(),
            observeTrustedAuthExpiration(),
            observeOverlayVisibilityChanged(),
            observeAudioTrackChangeEvent(),
            LiveTvStreamFetchHandler(
                sharedPlayerViewModel,
                onStreamFetchSuccessCallback = ::onStreamFetchSuccess,
                {},
                returnUserFeedback = true
            ).also { streamFetchHandler = it }
        )

        // Registered to a volume changed listener
        MuteManager.getInstance(activity?.applicationContext).registerVolumeChangedListener()

        // Now-and-next data is refreshed at once, or after the channel list arrives.
        updateNowAndNext()

        // With no cast connection, a hidden overlay is made visible when the tab starts.
        if (chromecastData.castConnectionObservable.getValue() == CastConnection.NOT_CONNECTED &&
            !liveTvPlayerOverlay.isOverlayVisible()
        ) {
            liveTvPlayerOverlay.toggleVisibility()
        }

        // Registered here and unregistered in onStop.
        liveTvPlayerOverlay.registerVolumeChangeSubscriber()

        // Forward the hardware volume keys to the mute manager
        (activity as? TWCBaseActivity)?.setOnKeyEvent { keyEvent ->
            if (isVolumeUpKey(keyEvent)) {
                // Only key-down events pass (see isVolumeUpKey), and the volume change is posted
                // to the main handler instead of running inside key dispatch.
                handler.post {
                    MuteManager.getInstance(activity?.applicationContext)
                        .volumeChangeIncrease()
                }
            }
            if (isVolumeDownKey(keyEvent)) {
                handler.post {
                    MuteManager.getInstance(activity?.applicationContext)
                        .volumeChangeDecrease()
                }
            }
        }

        // If the screen is locked, selecting the initial channel waits for the unlock broadcast.
        checkForDeviceScreenLock()
        LiveTvTabModel.addListener(modelListener)
        // A connected external display sets Widevine security to the screen-mirroring value before
        // the display listener is registered.
        if (externalDisplayListener.isConnectedToExternalDisplay(requireContext())) {
            playerData.setWidevineSecurity(PlayerPresentationData.WidevineSecurity.SCREEN_MIRRORING)
        }
        externalDisplayListener.registerDisplayListener(
            FlowControllerFactory.externalDisplayFlowController,
            requireActivity()
        )

        // Phones derive the mode from the current orientation; tablets start at Other so the same
        // Fullscreen/Other toggle works for them.
        if (!isTablet) {
            setModeFromOrientation(requireActivity().getResources().getConfiguration())
        } else {
            // Initialise with Other so we can toggle with same function used by Normal Scaled Devices
            ViewModelFactory.liveTvFullscreenContainerViewModel.setMode(LiveTvFullscreenMode.Other)
        }

        // Make sure the bottom navigation is present
        if (NavigationFragment.findNavigationFragment(requireActivity()) == null) {
            // Shows the bottom navigation if no navigation fragment is attached.
            toggleBottomNavVisibility(hide = false)
        }
    }

    override fun onStop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            requireActivity().isInPictureInPictureMode()
        ) {
            // In picture-in-picture, the current navigation section is cleared without notifying
            // observers.
            val navPresentation = PresentationFactory.getNavigationPresentationData()
            // Clear the presentation data item
            navPresentation.currentSectionItem.setValueWithoutNotify(null)
        }

        // Teardown mirrors onStartLoggedIn: overlay volume subscriber, start-scoped subscriptions,
        // token deletion, playback stop, model listener, display listener and now-and-next
        // refresh.
        liveTvPlayerOverlay.invalidate()
        liveTvPlayerOverlay.unregisterVolumeChangeSubscriber()
        startStopDisposables.clear()

        ControllerFactory.aegisController.deleteAegisTokenApi()

        stopPlayback()
        liveTvPlayerOverlay.cleanup()
        LiveTvTabModel.removeListener(modelListener)
        externalDisplayListener.unregisterDisplayListener(requireActivity())
        ControllerFactory.programDataController.stopNowAndNextRefreshSubscription()

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the flag guards the call.
        if (unlockReceiverRegistered) {
            activity?.unregisterReceiver(unlockedReceiver)
            unlockReceiverRegistered = false
        }

        // Removes the picture-in-picture task when the activity is in picture-in-picture while
        // stopping.
        if (pipFlowController.isActivityInPip(activity)) {
            (activity as? TWCBaseActivity)?.removePipTask()
        }

        PresentationFactory.getVodPresentationData().setDidStartOver(false)
        if (shouldNotifyPipError) {
            shouldNotifyPipError = false
            // The toast is shown only when the application counts no activities.
            if (applicationData.getActivityCount() == 0) {
                Toast.makeText(activity, "Unable to enter mini player mode", Toast.LENGTH_LONG).show()
            }
        }
        // Restores the normal system UI and action bar; phones also request portrait so the next
        // start begins in the non-fullscreen mode.
        adjustToNormalUi()
        if (!isTablet) {
            ViewModelFactory.orientationViewModel
                .setRequestedOrientation(OrientationViewModel.ScreenOrientation.PORTRAIT)
        }
        // Marking the model unloaded keeps unlockedReceiver from selecting a channel until the
        // model loads again.
        liveTvModel.isModelLoaded = false

        if (sharedPlayerViewModel.isInRetryState()) {
            // Playback stopped while a retry was pending
            analytics.trackPlaybackExitBeforeStart(false, false)
        }

        // The superclass stop runs last, after all tab teardown.
        super.onStop()
    }

    /**
     * Subscribes at most once; each signal removes the picture-in-picture task and then runs the
     * function carried by the signal.
     */
    private fun subscribeToKillPipSignal() {
        if (killPipInstanceDisposable != null) return
        killPipInstanceDisposable =
            pictureInPictureData.getKillPipTaskSubject().subscribeOnMainThread { function ->
                (activity as? TWCBaseActivity)?.removePipTask()
                function.invoke()
            }
    }

    /**
     * Disposing and nulling lets the next entry into picture-in-picture subscribe again.
     */
    private fun unsubscribeFromKillPipSignal() {
        killPipInstanceDisposable?.dispose()
        killPipInstanceDisposable = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Model loading starts before the analytics page and overlay are set up.
        LiveTvTabModel.startLoadingModel()

        analytics = LiveTvAnalytics().apply {
            pageCreated()
        }
        analytics.pageViewUpdateTrack()

        with(liveTvPlayerOverlay) {
            // The SAP listener reads sharedPlayerViewModel only when clicked, so assigning that
            // lateinit further down is enough.
            addSapOnClickListener { clickedView ->
                sharedPlayerViewModel.sapEnabled = clickedView.isActivated
            }
            setClosedCaptionsOnClickListener { clickedView ->
                ControllerFactory.closedCaptionsController
                    .userSetClosedCaptionsEnabled((clickedView as ToggleButton).isChecked)
            }
            // Zoom and back buttons both toggle fullscreen, by orientation on phones and by mode
            // on tablets.
            setZoomButtonOnClickListener { toggleOrientation() }
            setBackButtonOnClickListener { toggleOrientation() }
            setPipButtonOnClickListener {
                // Minimizes into picture-in-picture and records that it was started from the
                // overlay button.
                pipFlowController.minimize(requireActivity())
                AnalyticsManager.getInstance().analyticsMultiWindowController
                    .selectActionEnablePip(Section.PLAYER_LIVE_TV, TriggeredUsing.PLAYER_OVERLAY_BUTTON)
            }
        }

        analytics.trackPartialRender(view)
        horizontalScrollView.setScrollListener(AnalyticsRecentChannelsScrollListener())
        SharedPlayerViewHolder.addSharedPlayerToContainer(sharedVideoPlayerContainer)
        // replace swaps out any recent-channels fragment already in the container, so recreating
        // the view does not stack copies.
        childFragmentManager.beginTransaction().replace(R.id.live_tv_recent_channels, LiveTvRecentChannelsFragment()).commit()

        sharedPlayerViewModel = ViewModelFactory.sharedPlayerViewModel
        // The shared player is configured with the default config and the listener is attached
        // before any playback starts.
        sharedPlayerViewModel.setSharedPlayerConfig(SharedPlayerConfig.defaultConfig)
        sharedPlayerViewModel.addListener(liveTvCampListener)

        // Re-fetch callback from the shared player: the retry is tracked with its error key and a
        // new URL is fetched for the current channel; nothing happens without a current channel,
        // or before the first start creates the fetch handler.
        sharedPlayerViewModel.setReFetchStream { errorKey ->
            currentChannel?.let { channel ->
                analytics.trackStreamInitRetry(channel, errorKey)
                streamFetchHandler?.fetch(channel)
            }
        }

        setupAccessibility()
        setHasOptionsMenu(true)
        setOnBackPressed()
        setOnClick()
        // The telephony handler receives stopPlayback and a callback that replays the current
        // channel as not user-triggered.
        telephonyHandler = LiveTvTelephonyHandler(this, ::stopPlayback) {
            playVideo(currentChannel, false)
        }

        chromecastHandler = LiveTvChromecastHandler(this, binding, ::stopPlayback, ::updateNowAndNext)
        modeChangeHandler = LiveTvModeChangeHandler(this, binding, liveTvPlayerOverlay)
        streamTimeoutHandler = LiveTvStreamTimeoutHandler(this, parentFragmentManager)
        tabletShowChangeHandler = LiveTvTabletShowChangeHandler(this, binding, liveTvPlayerOverlay)
        // The closed-caption observer is view-scoped and disposed in onDestroyView.
        createDestroyDisposables.addAll(observeClosedCaptionsEnabled())
    }

    private fun checkIfShowBlocked(show: ChannelShow?) {
        // Shows the block view over the video when the show is restricted and hides it otherwise.
        parentalControlBlocked.visibility = if (parentalControlsController.isShowRestricted(show)) View.VISIBLE else View.GONE
    }

    private fun updateVideoLayoutContentDescription(visible: Boolean) {
        // The description names what a tap will do next: hide the overlay while it is visible,
        // show it otherwise.
        sharedVideoPlayerContainer.contentDescription =
            if (visible) getString(R.string.live_tv_click_hide_overlay)
            else getString(R.string.live_tv_click_show_overlay)
    }

    /**
     * Any playback override event stops the shared player.
     */
    private fun observePlaybackOverride() =
        playerData.getPlaybackOverridePublishSubject().onEvent {
            sharedPlayerViewModel.stopPlayback()
        }

    private fun focusOnVideo() {
        // Focus moves to the video container 400 ms later; onDestroyView cancels it if the view
        // goes first.
        handler.postDelayed(
            { AccessibilityUtil.requestFocus(binding.liveTvVideoContainer.root) },
            400
        )
    }

    private fun isAccessibilityEnabled(): Boolean {
        // Screen-reader state decides whether the toolbar becomes a jump-to-controls button on
        // tablets.
        return AccessibilityUtil.isTalkBackEnabled(requireContext())
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun setOnBackPressed() {
        (activity as TWCBaseActivity).setOnBackPressed {
            if (ControllerFactory.loginController.isLoginExpired()) {
                true
            } else if (ViewModelFactory.liveTvFullscreenContainerViewModel
                    .isInFullscreenMode()
            ) {
                toggleOrientation()
                true
            } else {
                false
            }
        }
    }

    private fun setOnClick() {
        sharedVideoPlayerContainer.setOnClickListener {
            // The announcement matches the content description text for the overlay's new state.
            if (liveTvPlayerOverlay.toggleVisibility()) {
                AccessibilityUtil.announce(getString(R.string.live_tv_click_hide_overlay), sharedVideoPlayerContainer)
            } else {
                AccessibilityUtil.announce(getString(R.string.live_tv_click_show_overlay), sharedVideoPlayerContainer)
            }
        }
    }

    private fun shouldShowJumpToControlsButton(): Boolean {
        // The jump button exists only on tablets with a screen reader on.
        return isAccessibilityEnabled() && isTablet
    }

    private fun setupAccessibility() {
        // Sets the initial description, then orders accessibility traversal so the video container
        // comes before the overlay's time stamp or first visible view.
        updateVideoLayoutContentDescription(liveTvPlayerOverlay.isOverlayVisible())
        // Link the player container into the accessibility traversal order
        if (ControllerFactory.deviceController.isKindleDevice()) {
            // On Kindle devices the link is set in both directions, from the container and from
            // the time stamp layout.
            sharedVideoPlayerContainer.setTraversalBefore(liveTvPlayerOverlay.getLiveOverlayTimeStampLayout())
            liveTvPlayerOverlay.getLiveOverlayTimeStampLayout()
                .setTraversalAfter(sharedVideoPlayerContainer)
        } else {
            sharedVideoPlayerContainer.setTraversalBefore(liveTvPlayerOverlay.getFirstVisibleView())
        }

        if (shouldShowJumpToControlsButton()) {
            // The toolbar is reused as a jump button that moves focus to the video container;
            // onDestroyView undoes this.
            val toolbarView = requireActivity().findViewById<View>(R.id.toolbar)
            toolbarView.contentDescription =
                getString(R.string.accessibility_jump_to_player_controls)
            toolbarView.setOnClickListener {
                AccessibilityUtil.requestFocus(sharedVideoPlayerContainer)
            }
        }
    }

    private fun refreshNowAndNext() {
        ControllerFactory.programDataController.refreshNowAndNext()
    }

    private fun observeChannelsUpdated(): Disposable {
        // Refreshes now-and-next each time the channel list reaches the COMPLETE state; other
        // states are ignored.
        return PresentationFactory.getChannelsPresentationData().channelsUpdatedSubject
            .subscribeOnMainThread { state ->
                if (state === PresentationDataState.COMPLETE) {
                    refreshNowAndNext()
                }
            }
    }

    private fun adjustToNormalUi() {
        (activity as? AppCompatActivity)?.let {
            it.opaqueSystemDecor()
            it.showSystemUI()
            (it).supportActionBar?.show()
        }
    }

    /**
     * Refreshes the now and next data, or waits for the channels to be loaded first.
     */
    private fun updateNowAndNext() {
        // The waiting subscription joins startStopDisposables, so onStop ends it, and every later
        // COMPLETE state during this start refreshes again.
        if (!PresentationFactory.getChannelsPresentationData().allChannels
                .isEmpty()
        ) {
            refreshNowAndNext()
        } else {
            startStopDisposables.add(observeChannelsUpdated())
        }
    }

    private val unlockedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The receiver unregisters itself on the first user-present broadcast and clears the
            // flag so onStop does not unregister it again.
            activity?.unregisterReceiver(this)
            unlockReceiverRegistered = false
            // The initial channel is selected only if the model has loaded; otherwise modelLoaded
            // selects it later, and a missing channel or activity ends here.
            if (liveTvModel.isModelLoaded) {
                val firstChannel = liveTvModel.initialChannelToPlay ?: return
                activity?.channelSelected(firstChannel) ?: return
            }
        }
    }

    private fun checkForDeviceScreenLock() {
        activity?.let {
            val manager =
                ContextCompat.getSystemService(it, KeyguardManager::class.java) ?: return@let
            // Registers for ACTION_USER_PRESENT, sent after the user unlocks, only when the
            // keyguard is locked now.
            if (manager.isKeyguardLocked) {
                unlockReceiverRegistered = true
                activity?.registerReceiver(
                    unlockedReceiver,
                    IntentFilter(Intent.ACTION_USER_PRESENT)
                )
            }
        }
    }

    private fun onStreamFetchSuccess(channel: SpectrumChannel, streamingUrl: StreamingUrl?) {
        try {
            // The stream plays only while the view lifecycle is at least STARTED, but the channel
            // is added to the recent list either way.
            if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                sharedPlayerViewModel.playStream(
                    streamingUrl,
                    LiveTvAnalytics.buildSharedPlayerDetails(channel)
                )
            }
            recentChannelsController.addLastPlayedChannel(channel)
        } catch (e: Exception) {
            log.wtf("Unexpected exception in onStreamFetchSuccess", e)
            sharedPlayerViewModel.triggerNonPlayerError(
                ErrorCodeKey.STREAM_ERROR_LINEAR_UNKNOWN,
                LiveTvAnalytics.buildSharedPlayerDetails(channel)
            )
        }
    }

    private fun isRestrictedByParentalControls(channel: SpectrumChannel, show: ChannelShow?) =
        parentalControlsController.isChannelRestricted(channel) ||
            parentalControlsController.isShowRestricted(show)

    private fun stopPlayback() {
        sharedPlayerViewModel.stopPlayback()
    }

    private fun playVideo(channel: SpectrumChannel?, isUserTriggered: Boolean) {
        // Nothing to do when the fragment is not attached to an activity
        activity?.let {
            // The view must be added and the activity available for action; otherwise nothing is
            // played or tracked.
            if (!it.isAvailableForAction() || !isAdded) {
                return
            }
            // Restart-playback analytics and the playback controller reset run before any check
            // below, so they happen even when a later check prevents playback.
            LiveTvAnalytics.analyticsSendSelectRestartPlayback(
                channel,
                false,
                SharedPlayerViewModel.isInitialLaunch(),
                Section.PLAYER_LIVE_TV,
                PlayerMode.LiveTvMiniGuide.value,
                isUserTriggered
            )

            AnalyticsManager.getInstance().analyticsPlaybackController
                .reset()
            // get the network state and corresponding outOfHomeAccessAllowed flag
            val currentNetworkStatus =
                PresentationFactory.getNetworkStatusPresentationData().getCurrentStatus()
            // Access is judged once, from the network status read just above, and reused by the
            // checks below.
            val appAccessAllowed =
                ControllerFactory.networkLocationController
                    .isAppAccessAllowed(currentNetworkStatus)
            // A null channel ends here with nothing played.
            channel?.let { channel ->
                // Don't play the stream if the external display connection is restricted
                if (activity != null &&
                    FlowControllerFactory.externalDisplayFlowController
                        .isConnectionRestricted(requireActivity())
                ) {
                    // A restricted external display connection blocks playback.
                    return
                }

                // Do nothing for a bulk master account out of home.
                if (networkLocationController.isOutOfHome() && loginData.isUserBulkMaster) {
                    return
                }

                // Nothing to do if casting subsists
                if (chromecastData.isCastingSessionInProgress &&
                    chromecastData.castConnectionObservable
                        .getValue() != CastConnection.SUSPENDED
                ) {
                    return
                }

                // First, make sure user is within allowable bounds for streaming for this channel
                if (!ControllerFactory.capabilitiesController
                        .isAuthorizedFor(CapabilityType.OutOfHome) &&
                    (PresentationFactory.getNetworkStatusPresentationData().getCurrentStatus()
                        .isOutOfHome ||
                        !appAccessAllowed)
                ) {
                    return
                }
                if (!ControllerFactory.capabilitiesController
                        .isAuthorizedFor(CapabilityType.OutOfHome) &&
                    currentNetworkStatus.isOutOfHome ||
                    !appAccessAllowed
                ) {
                    return
                }
                // Past all checks: a recent-channel shortcut is created, the container made
                // visible and the channel recorded, even when parental controls then block the
                // stream.
                FlowControllerFactory.shortcutsFlowController
                    .createRecentChannelShortcut(requireContext(), channel)
                sharedVideoPlayerContainer.setVisibility(View.VISIBLE)

                recentChannelsController.addLastPlayedChannel(channel)

                // Suspend playback during lack of network connection
                if (PresentationFactory.getNetworkStatusPresentationData()
                        .getOfflineGracePeriodObservableValue()
                        .getValue() == java.lang.Boolean.TRUE
                ) {
                    // During the offline grace period (a null value counts as off) the timeout
                    // monitor stops and a no-internet error is shown instead of fetching a stream.
                    streamTimeoutHandler?.stopStreamTimeoutMonitor()
                    sharedPlayerViewModel.triggerNonPlayerError(
                        ErrorCodeKey.NO_INTERNET_CONNECTION,
                        LiveTvAnalytics.buildSharedPlayerDetails(channel)
                    )
                } else if (!isRestrictedByParentalControls(channel, nowShow)) {
                    if (isAdded) {
                        // With location checks on and permission granted, only a log line records
                        // whether an encoded GPS location exists; the fetch below runs either way.
                        val deviceLocationCheck = settingsConfig.deviceLocationCheck()
                        if (deviceLocationCheck && FlowControllerFactory.permissionFlowController
                                .checkLocationPermissionGranted(requireContext())
                        ) {
                            val userCoordinates =
                                PresentationFactory.getLocationPresentationData().userCoordinates
                            SystemLog.getLogger().analytics(
                                TwcLog.LogLevel.VERBOSE,
                                """DLC Available: ${
                                    if (ControllerFactory.networkLocationController
                                        .getEncodedGpsLocation(userCoordinates) == null
                                    ) "false" else "true"
                                }""",
                                "Live stream request"
                            )
                        }
                        // Trigger a video if it's not blocked by parental controls and is authorized
                        // for the user's access.
                        streamFetchHandler?.fetch(channel)
                    }
                    // The block view is hidden on this path even when the fragment is not added
                    // and no fetch happened.
                    parentalControlBlocked.visibility = View.GONE
                } else if (!isSearchVisible()) {
                    // Ask for the PIN unless the search page is open.
                    streamTimeoutHandler?.stopStreamTimeoutMonitor()
                    // Playback stops and the block view covers the video until the PIN dialog's
                    // onValidPin runs; while search is open neither the stream nor the dialog is
                    // started.
                    stopPlayback()
                    FlowControllerFactory.parentalControlsFlowController
                        .showValidatePinDialog(fragmentManager, onValidPin = onValidPin)

                    parentalControlBlocked.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onAccessibilityStateChanged() {
        super.onAccessibilityStateChanged()
        // Moves accessibility focus to the video after any accessibility state change.
        focusOnVideo()
    }

    override fun networkStateChanged(
        newState: NetworkStatus,
        prevConnectedState: NetworkStatus
    ) {
        // if we are playing a stream, we need to respect the availability of the current channel
        // given our new network state not what has been cached in the model yet.
        currentChannel?.let { channel ->
            val outOfHome = if (newState.isOutOfHome &&
                ControllerFactory.capabilitiesController
                    .isAuthorizedFor(CapabilityType.OutOfHome)
            ) {
                // Out of home with the OutOfHome capability, the channel counts as out of home
                // only if it is unavailable; for example an available channel gives false and
                // playback continues. Without that capability, newState.isOutOfHome decides.
                !channel.isChannelAvailable()
            } else {
                newState.isOutOfHome
            }
            // NOT_CONNECTED turns a stop into a no-internet error on the player instead.
            val networkWasDisconnected = newState == NetworkStatus.NOT_CONNECTED
            val externalDisplayRestriction: Boolean =
                if (activity != null) FlowControllerFactory.externalDisplayFlowController
                    .isConnectionRestricted(requireActivity()) else false
            // We can consider the app has the privilege to access the stream only if
            // externalDisplayRestriction, VPNState and network state collectively allows the access.
            val appAccessAllowed =
                ControllerFactory.networkLocationController.isAppAccessAllowed(newState)
            // Playback is stopped or failed when an external display is restricted, the app is
            // denied access, the VPN state is not allowed, or the channel is out of home while
            // video has not already stopped.
            if (externalDisplayRestriction || (outOfHome && !sharedPlayerViewModel.getDidVideoStop()) ||
                !appAccessAllowed ||
                FlowControllerFactory.vpnFlowController.isVpnStateNotAllowed()
            ) {
                if (networkWasDisconnected) {
                    sharedPlayerViewModel.triggerNonPlayerError(
                        ErrorCodeKey.NO_INTERNET_CONNECTION,
                        LiveTvAnalytics.buildSharedPlayerDetails(channel)
                    )
                } else {
                    stopPlayback()
                }
            } else {
                // Resume a stopped stream once the channel is available in home
                if (!outOfHome && sharedPlayerViewModel.getDidVideoStop()) {
                    playVideo(currentChannel, false)
                }
            }
        }
        // Runs for every network change, even without a current channel.
        FlowControllerFactory.aegisFlowController
            .onPlaybackNetworkTransition(sharedPlayerViewModel.getDidVideoStart())

        when (newState) {
            // Only the four in-home and out-of-home statuses tell the model its channel list
            // changed; NOT_CONNECTED and any other status do nothing.
            NetworkStatus.IN_HOME, NetworkStatus.OUT_OF_HOME_IN_MARKET, NetworkStatus.OUT_OF_HOME_OO_MARKET, NetworkStatus.OUT_OF_HOME -> LiveTvTabModel.displayChannelListChanged()
            else -> {}
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Rotations are not handled while in PIP
        if (!pipFlowController.isActivityInPip(activity)) {
            if (!isTablet) {
                // Phones and Scaled Tablet in Landscape should be in Fullscreen
                setModeFromOrientation(newConfig)
            } else {
                // Tablets restore the mode from before picture-in-picture
                ViewModelFactory.liveTvFullscreenContainerViewModel
                    .setMode(ViewModelFactory.liveTvFullscreenContainerViewModel.getModeBeforePip())
            }
        }
    }

    private fun setModeFromOrientation(newConfig: Configuration) {
        // Landscape maps to Fullscreen; portrait or any other orientation maps to Other.
        ViewModelFactory.liveTvFullscreenContainerViewModel.setMode(
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            ) LiveTvFullscreenMode.Fullscreen else LiveTvFullscreenMode.Other
        )
    }

    private fun forceModeChange() {
        val viewModel = ViewModelFactory.liveTvFullscreenContainerViewModel
        // Phones only request an orientation here and do not set the mode; any other mode, such as
        // Pip, makes no change.
        val mode = viewModel.getMode()

        if (mode == LiveTvFullscreenMode.Fullscreen) {
            ViewModelFactory.orientationViewModel
                .setRequestedOrientation(OrientationViewModel.ScreenOrientation.PORTRAIT)
            AnalyticsManager.getInstance().analyticsLiveTvController
                .tagLiveTvMinimizeScreen()
        } else if (mode == LiveTvFullscreenMode.Other) {
            ViewModelFactory.orientationViewModel
                .setRequestedOrientation(OrientationViewModel.ScreenOrientation.LANDSCAPE)
            AnalyticsManager.getInstance().analyticsLiveTvController
                .tagLiveTvMaximizeFromOverlay()
        }
    }

    // Tablets switch the container mode directly instead of the screen orientation
    private fun forceModeChangeForTablet() {
        val viewModel = ViewModelFactory.liveTvFullscreenContainerViewModel
        // Tablets flip Fullscreen and Other directly; any other mode, such as Pip, is left alone.
        val mode = viewModel.getMode()

        if (mode == LiveTvFullscreenMode.Fullscreen) {
            viewModel.setMode(LiveTvFullscreenMode.Other)
            AnalyticsManager.getInstance().analyticsLiveTvController
                .tagLiveTvMinimizeScreen()
        } else if (mode == LiveTvFullscreenMode.Other) {
            viewModel.setMode(LiveTvFullscreenMode.Fullscreen)
            AnalyticsManager.getInstance().analyticsLiveTvController
                .tagLiveTvMaximizeFromOverlay()
        }
    }

    private fun isSearchVisible(): Boolean {
        // Search is detected by a fragment tagged with the search fragment's simple class name in
        // the activity's fragment manager.
        val fragmentManager = requireActivity().supportFragmentManager
        return AndroidExtensions.hasFragment(fragmentManager, SearchFragment::class.java.getSimpleName())
    }

    private fun isVolumeUpKey(event: KeyEvent): Boolean {
        // Matching only ACTION_DOWN counts each press once instead of again on release.
        return event.keyCode == KeyEvent.KEYCODE_VOLUME_UP && event.action == KeyEvent.ACTION_DOWN
    }

    private fun isVolumeDownKey(event: KeyEvent): Boolean {
        return event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && event.action == KeyEvent.ACTION_DOWN
    }

    private fun observeClosedCaptionsEnabled(): Disposable {
        // Updates the overlay closed-caption icon whenever the enabled state changes.
        return PresentationFactory.getPlayerPresentationData()
            .isClosedCaptionsEnabledSubject
            .subscribeOnMainThread { enabled ->
                liveTvPlayerOverlay.updateCCIcon(
                    enabled
                )
            }
    }

    private fun toggleOrientation() {
        // Shared by the zoom button, back button and back press.
        if (isTablet) {
            forceModeChangeForTablet()
        } else {
            forceModeChange()
        }
    }

    private fun scrollBackToVideo() {
        // Starts the animation that brings the horizontal strip back to the video.
        LiveTvScrollBackToVideoAnimation().start(activity)
    }

    private fun observeAudioTrackChangeEvent(): Disposable {
        return ViewModelFactory.audioTrackViewModel.setSelectedAudioPublishSubject
            .subscribe { }
    }

    private fun observeLiveTvMonitorEvent(): Disposable {
        return PresentationFactory.getLiveTvMonitorPresentationData()
            .resumeStreamPlayback
            .subscribeOnMainThread { resumeStreamFromMonitor ->
                if (resumeStreamFromMonitor) {
                    // A monitor resume replays the current channel only after a stream timeout,
                    // and always restarts the timeout monitor.
                    if (liveTvModel.isStreamTimeout) {
                        playVideo(currentChannel, false)
                    }
                    streamTimeoutHandler?.startStreamTimeoutMonitor()
                }
            }
    }

    private fun observeTuneStb(): Disposable {
        // A tune error shows a dialog with the service failure key, falling back to
        // STB_TUNE_FAILURE when none is set.
        return PresentationFactory.getStbPresentationData().tuneStbToChannelSubject.subscribeOnMainThread { state ->
            if (state == PresentationDataState.ERROR) {
                FlowControllerFactory.errorMessagingFlowController.showErrorDialog(
                    PresentationFactory.getStbPresentationData().serviceFailureErrorCodeKey
                        ?: ErrorCodeKey.STB_TUNE_FAILURE,
                    activity,
                    null
                )
            }
        }
    }

    private fun observeVpnError(): Disposable {
        // Playback stops whenever a VPN without split tunnelling is reported.
        return applicationData.encounteredVpnWithNoSplitTunnel.onEvent {
            stopPlayback()
        }
    }

    private fun observePipActive(): Disposable {
        return PresentationFactory.getPictureInPicturePresentationData()
            .getPipActiveSubject()
            .subscribe { }
    }

    private fun observeTrustedAuthExpiration(): Disposable {
        return loginData.trustedAuthLoginExpiredSubject
            .subscribeOnMainThread {
                // Trusted-auth expiry stops playback only if video had started.
                if (sharedPlayerViewModel.getDidVideoStart()) {
                    stopPlayback()
                }
            }
    }

    private fun observeEasMessage(): Disposable {
        return PresentationFactory.getSpectrumNotificationPresentationData()
            .resumeStreamPlayback.subscribeOnMainThread { resumeStreamPlayback ->
                if (resumeStreamPlayback) {
                    playVideo(currentChannel, false)
                } else {
                    stopPlayback()
                }
            }
    }

    private fun toggleBottomNavVisibility(hide: Boolean) {
        // Hiding removes the navigation fragment from the activity and showing adds it back.
        if (hide) NavigationFragment.removeNavigationFragment(
            activity
        )
        else NavigationFragment.addNavigationFragment(activity)
    }

    private fun observeSearchActivated(): Disposable {
        return PresentationFactory.getSearchPresentationData().getSearchActivated()
            .subscribe { has ->
                if (has && !isTablet) {
                    ViewModelFactory.orientationViewModel
                        .setRequestedOrientation(OrientationViewModel.ScreenOrientation.PORTRAIT)
                }
            }
    }

    private fun observeFilterVisibility(): Disposable {
        return PresentationFactory.getChannelsPresentationData()
            .filterOptionsVisibilityChangedSubject
            .subscribeOnMainThread { visible ->
                (activity as? MainActivity)?.toolbar?.let {
                    // While filter options are visible, the strip, toolbar, video container and
                    // recent channels are taken out of accessibility; they are all enabled again
                    // when the options close.
                    if (visible) {
                        // Hide the content behind the filter options from accessibility services
                        AccessibilityUtil.disable(horizontalScrollView)
                        AccessibilityUtil.disableDescendants(it, videoContainerRoot, binding.liveTvRecentChannels)
                    } else {
                        AccessibilityUtil.enable(horizontalScrollView, it, videoContainerRoot, binding.liveTvRecentChannels)
                    }
                }
            }
    }

    private fun observeOverlayVisibilityChanged(): Disposable {
        return playerData.overlayVisibilityChangedSubject.subscribeOnMainThread { visible ->
            updateVideoLayoutContentDescription(visible)
            if (ViewModelFactory.liveTvFullscreenContainerViewModel
                    .isInFullscreenMode()
            ) {
                // full screen mode - hide system UI when overlay is hidden
                if (visible) {
                    activity?.showSystemUI()
                } else {
                    activity?.hideSystemUI()
                }
            }
        }
    }

    companion object : Tagger("livetv/LiveTvTabContainerFragment")
}
