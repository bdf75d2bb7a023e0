/*
 * A singleton model for the Live TV tab: it loads the channel list and now-and-next program data,
 * picks the channel to play first, and passes tab events on to view models and to a notifier that
 * fans them out to listeners. Loading runs through two main-thread subscriptions that each set
 * their own flag, and whichever one finishes second sends modelLoaded. The lifecycle methods work
 * in pairs: onStart subscribes to now-and-next and adds the cast listener, onStop stops playback
 * and removes the listener, and clear disposes both subscriptions. initialChannelToPlay tries
 * intent values, the startup channel, the last channel and then the lineup, in that order; it
 * records a tune type as a side effect and uses up the intent values.
 */
package com.quaradex.android.ui.liveguide

import com.lanrofen.analytics.AnalyticsManager
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.ChannelSortType
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.api.presentation.models.SelectedNavigationItem
import com.velbelix.common.util.subscribeOnMainThread
import com.velbelix.data.models.PlaybackType
import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.isChannelAvailable
import com.velbelix.data.models.liveTv.PlaybackTuneType
import com.velbelix.data.models.streaming.ChannelShow
import com.velbelix.logging.Tagger
import com.quaradex.android.service.livestreaming2.LiveServiceManager
import com.quaradex.android.service.livestreaming2.filter.FilterService
import com.quaradex.android.service.livestreaming2.filter.LiveTvChannelFilter
import com.quaradex.android.service.livestreaming2.filter.LiveTvChannelFilterAll
import com.quaradex.android.ui.liveguide.player.LiveTvAnalytics
import com.quaradex.android.ui.livetv.LiveTvModelNotifier
import com.quaradex.android.ui.livetv.PlayerMode
import com.quaradex.android.ui.player.liveTvMode.LiveTvFullscreenMode
import com.quaradex.android.ui.player.sharedPlayer.SharedPlayerConfig
import com.quaradex.android.ui.player.sharedPlayer.SharedPlayerViewHolder
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import io.reactivex.disposables.Disposable
import kotlin.jvm.JvmStatic

// This handles the model logic for the Live TV Tab, it gathers the channel list with now and next program data.
object LiveTvTabModel : Tagger("LiveTvTabModel") {
    /**
     * Channel number from an intent; -1 means none. initialChannelToPlay resets it to -1 only once
     * a lineup channel matches it.
     */
    private var channelNumberFromIntent = -1
    /**
     * Stream guide id from an intent. initialChannelToPlay sets it back to null on every read, so
     * it drives one lookup only.
     */
    private var streamTmsGuideIdFromIntent: String? = null

    /**
     * Once true, getStartupChannel skips the startup channel lookup. It is set after a returned
     * startup channel is used while Live is the current section, or after the lookup gives up.
     */
    var startupChannelUsed = false
    /**
     * Invoked by handleTransitionToLiveTvTab to move the shared player into the tab; clear() drops
     * it.
     */
    var addSharedPlayerToLiveTvTab: (() -> Unit)? = null

    /**
     * Every model event goes out through this notifier to the listeners registered with
     * addListener.
     */
    val notifier = LiveTvModelNotifier()

    // Return the current list of channels according to sort/filter informations
    @JvmStatic
    val displayChannelList: List<SpectrumChannel>
        get() {
            // Out of home with the device location check turned off, the out-of-home lineup is
            // used. Both lists are force-unwrapped, so a null list throws NullPointerException.
            return if (ControllerFactory.networkLocationController.isOutOfHome() && !PresentationFactory.getConfigSettingsPresentationData().settings.deviceLocationCheck()) {
                LiveServiceManager.instance.get().liveChannelsForOOHome!!
            } else {
                LiveServiceManager.instance.get().displayChannelList!!
            }
        }

    // Attempt to get the initial channel to play based on sort/filter
    val initialChannelToPlay: SpectrumChannel?
        get() {
            var initialChannelToPlay: SpectrumChannel? = null

            // A copy of the live lineup, used for the empty check and handed to the startup
            // channel lookup.
            val liveChannels = java.util.ArrayList<SpectrumChannel>(
                LiveServiceManager.instance.get().liveChannels
            )

            // With no live channels the intent values are not consumed, so a later call can still
            // use them.
            if (liveChannels.isEmpty()) {
                return null
            }

            // Did we try and launch from a channel number?
            if (channelNumberFromIntent >= 0) {
                val displayChannelList: List<SpectrumChannel> = this.displayChannelList
                if (!displayChannelList.isEmpty()) {
                    for (channel in displayChannelList) {
                        // Matches on the associated number or on any entry in channelNumbers. For
                        // example, intent 5 matches a channel whose channelNumbers holds 5 while
                        // its associated number is 12, and the result is a new SpectrumChannel
                        // built with 5.
                        if (channel.associatedChannelNumber == channelNumberFromIntent || channel.channelNumbers != null && channel.channelNumbers!!
                                .contains(channelNumberFromIntent)
                        ) {
                            if (channel.isChannelAvailable()) {
                                initialChannelToPlay = SpectrumChannel(
                                    channel.sourceChannel,
                                    channelNumberFromIntent
                                )
                            } else {
                                // An unavailable match records TUNE_OOH and leaves the result
                                // null, so the later fallbacks still run.
                                setTuneType(PlaybackTuneType.TUNE_OOH)
                            }
                            channelNumberFromIntent = -1
                            break
                        }
                    }
                }
            }

            // Did we try and launch from a stream guide id?
            if (initialChannelToPlay == null && streamTmsGuideIdFromIntent != null) {
                // This searches the full live lineup, not the sorted and filtered display list.
                val channel = LiveServiceManager.instance.get().liveChannels.firstOrNull { it.tmsGuideId == streamTmsGuideIdFromIntent }
                channel?.let {
                    if (it.isChannelAvailable()) {
                        initialChannelToPlay = it
                    } else {
                        setTuneType(PlaybackTuneType.TUNE_OOH)
                    }
                }
                streamTmsGuideIdFromIntent = null
            }

            // Cleared here as well, so the guide id is dropped even when a channel number was
            // matched and the block above was skipped.
            streamTmsGuideIdFromIntent = null
            lastSelectedGuideChannelNumber = -1

            // Called even when an intent channel was already found, so the startup channel can
            // still be marked used and set the tune type.
            val startupChannel = getStartupChannel(liveChannels)

            // An available startup channel is returned at once. An unavailable one falls through,
            // keeping the TUNE_OOH that getStartupChannel set.
            if (initialChannelToPlay == null && startupChannel != null) {
                if (startupChannel.isChannelAvailable()) {
                    return startupChannel
                }
            }

            // Are we trying to launch from within the app?
            if (initialChannelToPlay == null) {
                // The last channel comes from the recent list and is matched to the live lineup by
                // call sign; the recent-list object, not the lineup's, is what gets returned.
                initialChannelToPlay = this.lastChannel

                if (initialChannelToPlay != null) {
                    val channel = LiveServiceManager.instance.get().liveChannels.firstOrNull {
                        it.callSign == initialChannelToPlay!!.callSign
                    }

                    if (channel == null) {
                        // The last channel is not in the live line-up, try the other choices
                        initialChannelToPlay = null
                    } else if (channel.isChannelAvailable()) {
                        setTuneType(PlaybackTuneType.TUNE_LAST_CHANNEL)
                    } else {
                        initialChannelToPlay = null
                        setTuneType(PlaybackTuneType.TUNE_OOH)
                    }
                }
            }

            if (initialChannelToPlay == null) {
                val displayChannelList: List<SpectrumChannel> = this.displayChannelList
                if (!displayChannelList.isEmpty()) {
                    // Only the first entry of the display list is tried. If it is unavailable, the
                    // tune type becomes TUNE_OOH and the search moves on.
                    val channelZero: SpectrumChannel = displayChannelList[0]
                    if (channelZero.isChannelAvailable()) {
                        initialChannelToPlay = channelZero
                        setTuneType(PlaybackTuneType.TUNE_FIRST_AVAILABLE_CHANNEL)
                    } else {
                        initialChannelToPlay = null
                        setTuneType(PlaybackTuneType.TUNE_OOH)
                    }
                }
            }

            if (initialChannelToPlay == null) {
                // Last resort: the first available live channel wins. Each unavailable one before
                // it sets TUNE_OOH, and the found channel sets no tune type of its own.
                for (channel in LiveServiceManager.instance.get().liveChannels) {
                    if (channel.isChannelAvailable()) {
                        initialChannelToPlay = channel
                        break
                    } else {
                        setTuneType(PlaybackTuneType.TUNE_OOH)
                    }
                }
            }

            // Null when no channel in any source is available.
            return initialChannelToPlay
        }

    // Return the last channel or null if none
    val lastChannel: SpectrumChannel?
        get() = recentChannels.firstOrNull()

    /**
     * lastChannel treats the first entry of this list as the most recent channel.
     */
    val recentChannels: List<SpectrumChannel>
        get() = PresentationFactory.getChannelsPresentationData().recentChannels

    // Clear out the channel filter
    @JvmStatic
    fun resetChannelFilter() {
        // setChannelFilter notifies only when this filter differs from the current one.
        setChannelFilter(LiveTvChannelFilterAll())
    }

    private fun addCastStateListener() {
        PresentationFactory.getChromecastPresentationData().castContext?.addCastStateListener(castStateListener)
    }

    fun addListener(listener: LiveTvModelListener) {
        notifier.addListener(listener)
    }

    /**
     * Resets the load flags and disposes both subscriptions, so the next onStart or
     * startLoadingModel builds fresh ones.
     */
    fun clear() {
        isModelLoaded = false
        isModelLoadInProgress = false
        isModelFailedToLoad = false
        modelLoadException = null

        nowAndNextSubscription?.dispose()
        // setupNowAndNextSubscription subscribes only while this is null, so nulling it here is
        // what allows a new subscription later.
        nowAndNextSubscription = null

        liveChannelListSubscription?.dispose()
        liveChannelListSubscription = null

        addSharedPlayerToLiveTvTab = null
    }

    fun displayChannelListChanged() {
        notifier.displayChannelListChanged(displayChannelList)
    }

    fun fullscreenButtonClicked() {
        AnalyticsManager.getInstance().analyticsLiveTvController.tagLiveTvMaximizeFromButton()
        ViewModelFactory.liveTvFullscreenContainerViewModel.setMode(LiveTvFullscreenMode.Fullscreen)
    }

    fun guideCellClicked(channel: SpectrumChannel) {
        // The selection is tagged for analytics before the same play path as playChannelIfAllowed
        // runs.
        AnalyticsManager.getInstance().analyticsSelectController.selectPlayFromMiniGuide(
            PlaybackType.LINEAR,
            channel.tmsGuideId
        )
        playChannelIfAllowed(channel)
    }

    fun modelLoaded() {
        notifier.modelLoaded()
    }

    fun onCreate() {
        LiveTvAnalytics().pageCreated()
        handleTransitionToLiveTvTab()
    }

    // Model lifecycle methods
    fun onResume() {
        LiveTvAnalytics().pageViewUpdateTrack()

        if (PresentationFactory.getPlayerPresentationData().isLivePlayingVideo) {
            // The elvis return skips the notification when liveTvViewModel has no current channel.
            notifier.currentChannelChanged(ViewModelFactory.liveTvViewModel.currentChannel ?: return)
        }
    }

    fun onStart() {
        setupNowAndNextSubscription()
        addCastStateListener()
    }

    fun onStop() {
        // Playback stops only when the mini player is hidden; see stopPlayback.
        stopPlayback()

        // Marking the model unloaded makes the next startLoadingModel load again. The now-and-next
        // subscription stays alive until clear.
        isModelLoaded = false
        ViewModelFactory.liveTvPlayerOverlayViewModel.cancelScheduleFadeOut()
        removeCastStateListener()
    }

    fun playChannelIfAllowed(channel: SpectrumChannel) {
        // The player mode passed depends on whether the mini player is on screen: MiniPlayer if it
        // is, otherwise LiveTvMiniGuide.
        ViewModelFactory.liveTvViewModel.playChannelIfAllowed(
            channel,
            true,
            true,
            false,
            true,
            if (ViewModelFactory.miniPlayerContainerViewModel
                    .isShowingMiniPlayer
            ) {
                PlayerMode.MiniPlayer.value
            } else {
                PlayerMode.LiveTvMiniGuide.value
            }
        )
    }

    fun playShowOnDemand(show: ChannelShow) {
        notifier.playShowOnDemand(show)
    }

    fun removeListener(listener: LiveTvModelListener) {
        notifier.removeListener(listener)
    }

    fun restartVideo() {
        // Reruns the full selection in initialChannelToPlay, so it can use up intent values and
        // change the tune type.
        val channel = initialChannelToPlay
        channel?.let {
            LiveTvAnalytics.analyticsSendSelectRestartPlayback(
                it,
                true,
                false,
                null,
                null,
                false
            )

            ViewModelFactory.liveTvViewModel.playChannelIfAllowed(it)
        }
    }

    // Set the filter to use
    fun setChannelFilter(channelFilter: LiveTvChannelFilter) {
        // Uses equals, so setting an equal filter sends no notifications.
        if (FilterService.instance.get().miniGuide.currentChannelFilter != channelFilter) {
            FilterService.instance.get().miniGuide.currentChannelFilter = channelFilter
            notifier.currentChannelFilterChanged(channelFilter)
            notifier.displayChannelListChanged(displayChannelList)
        }
    }

    // Update the chosen sort order
    fun setSortOrder(sortType: ChannelSortType) {
        // Enum compareTo is zero only for the same constant, so notifications go out only on a
        // real change.
        if (LiveServiceManager.instance.get().sortOrder.compareTo(sortType) != 0) {
            LiveServiceManager.instance.get().sortOrder = sortType
            notifier.channelSortOrderChanged(sortType)
            notifier.displayChannelListChanged(displayChannelList)
        }
    }

    // Start loading the data we need for the model, responses will be handled by subscriptions
    fun startLoadingModel() {
        // Calls made while a load is in progress or after it has finished do nothing.
        if (!isModelLoaded) {
            if (!isModelLoadInProgress) {
                isModelLoadInProgress = true
                isNowAndNextLoaded = false
                isChannelsLoaded = false

                // The old channel subscription is dropped before a new one is made, so only one is
                // ever live.
                unsubscribeLiveSubscription()
                // Subscribe to now & next data
                setupNowAndNextSubscription()
                observeLiveChannelList()
                // Refresh runs last, so its COMPLETE or ERROR state reaches the subscription made
                // just above.
                ControllerFactory.channelsController.refreshChannels(false)
            }
        }
    }

    fun startVideo() {
        // Like restartVideo, this runs the full selection with its side effects.
        val channel: SpectrumChannel? = initialChannelToPlay
        if (channel != null) {
            ViewModelFactory.liveTvViewModel.playChannelIfAllowed(channel)
        }
    }

    fun stopPlayer() {
        notifier.stopPlayer()
    }

    fun triggerModeChanged(mode: LiveTvFullscreenMode) {
        notifier.modeChanged(mode)
    }

    // Helper to get the startup channel if we have one
    private fun getStartupChannel(liveChannels: List<SpectrumChannel>): SpectrumChannel? {

        val startupChannelController =
            ControllerFactory.startupChannelController
        // Have we been asked to look at the startup channel?
        if (PresentationFactory.getConfigSettingsPresentationData()
                .settings.startupChannelConfigSettings
                    .isStartupChannelEnabled && startupChannelController.isStartupChannelEnabled && !startupChannelUsed
        ) {
            val startupChannelTMSID = startupChannelController.getStartupChannelTmsId(liveChannels)
            // A TMS id that is missing from the map gives null, and the lookup then gives up.
            val startupChannel =
                PresentationFactory.getChannelsPresentationData().channelTmsIdMap[startupChannelTMSID]
            // Try and find the startup channel in the list we think is available
            startupChannel?.let {
                // A channel that is not online-entitled also falls through to giving up.
                if (it.isOnlineEntitled) {
                    // The tune type follows availability. The channel is returned even when
                    // unavailable, and the caller then passes it over.
                    setTuneTypeForStartupChannel(it.isChannelAvailable())
                    // Only mark the startup channel as used when Live TV is the current section
                    if (PresentationFactory.getNavigationPresentationData().currentSectionItem
                            .value == SelectedNavigationItem.LIVE
                    ) {
                        startupChannelUsed = true
                    }


                    // All good then send this back to the caller so we can use it
                    return startupChannel
                }
            }

            // Give up looking, it doesn't make sense to keep trying, set this to true so we don't keep parsing the list
            startupChannelUsed = true
        }

        // Either no startup channel or it isn't in the list
        return null
    }

    // Listen for chromecast changes
    private val castStateListener = object : CastStateListener {
        override fun onCastStateChanged(i: Int) {
            // Only a CONNECTED state reacts, taking the tab out of fullscreen into the Other mode.
            if (i == CastState.CONNECTED) {
                if (ViewModelFactory.liveTvFullscreenContainerViewModel
                        .isInFullscreenMode()
                ) {
                    ViewModelFactory.liveTvFullscreenContainerViewModel
                        .setMode(LiveTvFullscreenMode.Other)
                }
            }
        }
    }

    private fun handleTransitionToLiveTvTab() {
        // Move the shared player into the Live TV tab on entry
        if (!ViewModelFactory.miniPlayerContainerViewModel.isShowingMiniPlayer
            || SharedPlayerViewHolder.isTransitioning()
        ) {
            ViewModelFactory.miniPlayerContainerViewModel.hideMiniPlayer()
            addSharedPlayerToLiveTvTab?.invoke()
            ViewModelFactory.sharedPlayerViewModel
                .setSharedPlayerConfig(SharedPlayerConfig.defaultConfig)
        }
    }

    private fun observeLiveChannelList() {
        // Each COMPLETE or ERROR state ends this subscription; other states keep it.
        liveChannelListSubscription = subscribeOnMainThread(PresentationFactory.getChannelsPresentationData().liveChannelsUpdatedSubject) {
            when (it) {
                PresentationDataState.COMPLETE -> {
                    isChannelsLoaded = true
                    // Whichever of the two loads finishes second sends modelLoaded.
                    if (isNowAndNextLoaded) {
                        notifier.modelLoaded()
                    }
                    unsubscribeLiveSubscription()
                }

                PresentationDataState.ERROR -> {
                    isModelLoadInProgress = false
                    isModelFailedToLoad = true
                    isModelLoaded = false
                    // The channels flag is set here too, so a now-and-next result that arrives
                    // later still takes its modelLoaded branch.
                    isChannelsLoaded = true
                    modelLoadException = Throwable("LiveChannelList Failed")

                    notifier.modelFailedToLoad(modelLoadException)
                    unsubscribeLiveSubscription()
                }

                else -> {}
            }
        }
    }

    private fun removeCastStateListener() {
        PresentationFactory.getChromecastPresentationData().castContext?.removeCastStateListener(castStateListener)
    }

    private fun setTuneType(tuneType: PlaybackTuneType) {
        // The tune type lives in the player presentation data, so later steps of the selection
        // overwrite earlier ones.
        PresentationFactory.getPlayerPresentationData().playbackTuneType = tuneType
    }

    // set TuneType based on if startup channel is availble OOH or not.
    private fun setTuneTypeForStartupChannel(channelAvailableOOH: Boolean) {
        if (channelAvailableOOH) {
            ControllerFactory.startupChannelController
                .setTuneTypeForStartupChannel()
        } else {
            setTuneType(PlaybackTuneType.TUNE_OOH)
        }
    }

    // Start the process of getting now and next data
    private fun setupNowAndNextSubscription() {
        // Only one now-and-next subscription exists at a time. It survives loads and onStop until
        // clear disposes it.
        if (nowAndNextSubscription == null) {
            nowAndNextSubscription = subscribeOnMainThread(PresentationFactory.getProgramPresentationData().getProgramDataSubject()) { presentationDataState: PresentationDataState? ->
                if (presentationDataState === PresentationDataState.COMPLETE || presentationDataState === PresentationDataState.ERROR) {
                    // Only the first result after a reset applies. Later emissions are ignored
                    // until isModelLoaded goes false again through onStop, clear or a channel
                    // error.
                    if (!isModelLoaded) {
                        // Sort as now and next just updated data
                        isModelLoadInProgress = false
                        isModelFailedToLoad = false
                        isModelLoaded = true
                        modelLoadException = null
                        isNowAndNextLoaded = true

                        // The initial sort is applied once per load, before listeners hear
                        // modelLoaded.
                        LiveServiceManager.instance.get().setInitialSort()
                        log.i("modelLoaded() nowAndNext")
                        if (isChannelsLoaded) {
                            notifier.modelLoaded()
                        }
                    }
                }
            }
        }
    }

    private fun stopPlayback() {
        // While the mini player is shown, playback keeps running so it can continue there.
        if (!ViewModelFactory.miniPlayerContainerViewModel.isShowingMiniPlayer) {
            ViewModelFactory.sharedPlayerViewModel.stopPlayback()
            SharedPlayerViewHolder.cancelAnimation()
        }
    }

    fun clearChannelFromIntent() {
        channelNumberFromIntent = -1
    }

    fun setChannelNumberFromIntent(channelNumberFromIntent: Int) {
        this.channelNumberFromIntent = channelNumberFromIntent
    }

    fun setStreamTmsGuideIdFromIntent(streamTmsGuideIdFromIntent: String?) {
        this.streamTmsGuideIdFromIntent = streamTmsGuideIdFromIntent
    }


    // Variables here
    private var nowAndNextSubscription: Disposable? = null
    private var liveChannelListSubscription: Disposable? = null

    private var isModelLoadInProgress = false
    private var isNowAndNextLoaded = false
    private var isChannelsLoaded = false

    var isModelLoaded = false

    var isModelFailedToLoad = false
        private set
    private var modelLoadException: Throwable? = null

    @JvmStatic
    var lastSelectedGuideChannelNumber: Int? = null
    var isChannelClicked = false
    var isUserTriggered = false
    var isStreamTimeout: Boolean = false

    // Internal to the model to unsubscribe safely
    private fun unsubscribeLiveSubscription() {
        if (liveChannelListSubscription != null) {
            // Disposing and then nulling works even when no subscription exists.
            liveChannelListSubscription!!.dispose()
        }
        liveChannelListSubscription = null
    }
}

/**
 * A channel chosen for the live TV tab from this activity (the model's initial channel): it becomes
 * the current channel, which the tab then plays, unless the activity is finishing.
 */
fun android.app.Activity.channelSelected(channel: SpectrumChannel) {
    // A finishing activity plays nothing.
    if (!isFinishing) ViewModelFactory.liveTvViewModel.playChannelIfAllowed(channel)
}
