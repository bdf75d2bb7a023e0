/*
 * Turns actions on the watch-next (episode switch) screen into analytics calls. Page-view steps go
 * through AnalyticsManager.pageViewController. Select actions build a key-value map and pass it to
 * the inherited track. Playing the next episode, whether the user asks or autoplay fires, goes
 * through tagPlayBackEvent. That method reads the next episode's stream properties from
 * PresentationFactory's player presentation data, picks the operation type from the bookmark, and
 * sends a playback event. The class keeps no state of its own, so every call reads fresh data from
 * PresentationFactory or AnalyticsManager.
 */
package com.lanrofen.analytics.controller.quantum

import com.lanrofen.analytics.AnalyticsManager
import com.lanrofen.analytics.controller.AnalyticsWatchNextController
import com.lanrofen.analytics.definitions.Category
import com.lanrofen.analytics.definitions.TriggerBy
import com.lanrofen.analytics.definitions.pageView.PageName
import com.lanrofen.analytics.definitions.pageView.PageViewType
import com.lanrofen.analytics.definitions.playback.DrmType
import com.lanrofen.analytics.definitions.playback.PlaybackDisplayType
import com.lanrofen.analytics.definitions.playback.PlaybackOperationType
import com.lanrofen.analytics.definitions.playback.ScrubType
import com.lanrofen.analytics.definitions.playback.StreamFormat
import com.lanrofen.analytics.definitions.select.ElementType
import com.lanrofen.analytics.definitions.select.Section
import com.lanrofen.analytics.definitions.select.SelectOperation
import com.lanrofen.analytics.definitions.select.StandardizedName
import com.lanrofen.analytics.settings.AutoPlayStatus
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.PlaybackType
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedEventDetails
import com.velbelix.data.models.unified.UnifiedStreamProperties
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The base controller is given Unit, and this class adds no fields.
 */
class QuantumWatchNextController : QuantumBaseController<Unit>(Unit), AnalyticsWatchNextController {

    /**
     * Registers the EPISODE_SWITCH page in the current app section with the autoplay preference as
     * a settings map, then marks it application-triggered, starts the page view and tracks its
     * status. The last three calls name the page by the same pageName, so they come after addPage.
     */
    override fun tagWatchNextLoaded(isAutoPlayUserPrefEnabled: Boolean) {
        val analyticsPageViewController = AnalyticsManager.pageViewController
        val currentSection = analyticsPageViewController.currentAppSection
        val pageName = PageName.EPISODE_SWITCH
        analyticsPageViewController.addPage(pageName, currentSection, null, mapOf(
                AutoPlayStatus.KEY_ENABLED.value() to if (isAutoPlayUserPrefEnabled) AutoPlayStatus.ENABLED.value() else AutoPlayStatus.DISABLED.value()
        ), false)
        analyticsPageViewController.setTriggeredBy(pageName, TriggerBy.APPLICATION)
        analyticsPageViewController.startPageViewEvent(pageName)
        analyticsPageViewController.pageViewUpdateStatusTrack(pageName)
    }

    /**
     * Reports a REFOCUS return for whatever page the page-view controller holds as current. When
     * there is no current page, nothing is sent.
     */
    override fun tagWatchNextReFocus(isAutoPlayUserPrefEnabled: Boolean) {
        val analyticsPageViewController = AnalyticsManager.pageViewController
        val currentPageName = analyticsPageViewController.currentPageName
        currentPageName?.let {
            analyticsPageViewController.pageViewReturnTrack(currentPageName, PageViewType.REFOCUS)
        }
    }

    /**
     * Describes the currently playing VOD asset, not the next one.
     */
    override fun tagWatchNextUserResumeCurrent() {
        val unifiedEvent = PresentationFactory.getPlayerPresentationData().currentlyPlayingVodAsset
        val streamProperties = unifiedEvent?.selectedStream?.streamProperties
        val data = mutableMapOf<String, Any?>(
                "msgCategory" to Category.NAVIGATION.value,
                "msgTriggeredBy" to TriggerBy.USER.value,
                "opType" to SelectOperation.PLAY_BUTTON_CLICKED.value,
                "currPageElemStdName" to StandardizedName.RESUME.value,
                "ctntStrmPlbkType" to PlaybackType.VOD.value)

        // The content id keys are added only when their values exist, so a missing id leaves the
        // key out rather than storing null.
        streamProperties?.let { props ->
            props.providerAssetId?.let {
                data["ctntIdProviderAssetId"] = it
            }
            props.tmsProviderProgramID?.let {
                data["ctntIdTmsProgramId"] = it
            }
        }

        track(ONE_APP_SELECT_ACTION_SWITCH_EPISODE_RESUME_CURRENT_EPISODE, data)
    }

    /**
     * Sends two events: a select action carrying the seconds left on the autoplay timer, then a
     * user-triggered playback event for the next episode.
     */
    override fun tagWatchNextUserPlayNext(secondsLeft: Int, isNextParentallyBlocked: Boolean) {
        val unifiedEvent = PresentationFactory.getPlayerPresentationData().nextEpisode
        val streamProperties = unifiedEvent?.selectedStream?.streamProperties
        val data = mutableMapOf<String, Any?>(
                "msgCategory" to Category.NAVIGATION.value,
                "msgTriggeredBy" to TriggerBy.USER.value,
                "opType" to SelectOperation.PLAY_BUTTON_CLICKED.value,
                "currPageElemStdName" to StandardizedName.PLAY.value,
                "currPageElemType" to ElementType.AUTOPLAY_TIMER.value,
                "currPageElemIntValue" to secondsLeft,
                "ctntStrmPlbkType" to PlaybackType.VOD.value)

        streamProperties?.let { props ->
            props.providerAssetId?.let {
                data["ctntIdProviderAssetId"] = it
            }
            props.tmsProviderProgramID?.let {
                data["ctntIdTmsProgramId"] = it
            }
        }

        track(ONE_APP_SELECT_ACTION_EPISODE_SWITCH_WATCH_NEXT_EPISODE, data)
        val currentNextEpisode = PresentationFactory.getPlayerPresentationData().nextEpisode
        // The next episode is read again here. If it is null, a default-built UnifiedEvent is
        // passed so that tagPlayBackEvent still sends an event.
        tagPlayBackEvent(isNextParentallyBlocked, TriggerBy.USER, currentNextEpisode ?: UnifiedEvent())
    }

    /**
     * Delegates to the shared select controller, passing true.
     */
    override fun tagWatchNextUserBackPress() {
        val analyticsSelectController = AnalyticsManager.getInstance().analyticsSelectController
        analyticsSelectController.selectBackTrack(true)
    }

    /**
     * The event name depends on the new state, which is also reported twice: as the enabled or
     * disabled value in currPageSettings and as the boolean opToggleState.
     */
    override fun tagWatchNextAutoplayToggle(autoplayEnabled: Boolean) {
        track(if (autoplayEnabled) ONE_APP_SELECT_ACTION_EPISODE_SWITCH_AUTOPLAY_TOGGLE_ON else ONE_APP_SELECT_ACTION_EPISODE_SWITCH_AUTOPLAY_TOGGLE_OFF,
                mutableMapOf(
                        "msgCategory" to Category.NAVIGATION.value,
                        "msgTriggeredBy" to TriggerBy.USER.value,
                        "currPageSecName" to Section.EPISODE_CONVERSION_AREA.value,
                        "currPageSubsecName" to Section.EPISODE_SWITCH.value,
                        "currPageElemType" to ElementType.TOGGLE.value,
                        "currPageElemStdName" to StandardizedName.AUTOPLAYTOGGLE.value,
                        "currPageSettings" to mapOf(AutoPlayStatus.KEY_ENABLED.value() to if (autoplayEnabled) AutoPlayStatus.ENABLED.value() else AutoPlayStatus.DISABLED.value()),
                        "opType" to SelectOperation.AUTOPLAY_TOGGLE.value,
                        "opToggleState" to autoplayEnabled
                )
        )
    }

    /**
     * Track the automatic play of the next episode
     *
     * @param isNextParentallyBlocked If the next episode is parentally blocked
     */
    override fun tagWatchNextAutoPlay(isNextParentallyBlocked: Boolean) {
        // Same playback path as tagWatchNextUserPlayNext, but triggered by the application, with
        // no select event before it.
        val currentNextEpisode = PresentationFactory.getPlayerPresentationData().nextEpisode
        tagPlayBackEvent(isNextParentallyBlocked, TriggerBy.APPLICATION, currentNextEpisode ?: UnifiedEvent())
    }

    /**
     * Get the total number of watch next eligible episodes
     *
     * @return total number of watch next eligible episodes
     */
    override fun getTotalWatchNextEligibleEpisodes(unifiedEvent: UnifiedEvent?): Int {
        // Stays 0 when the event has no watchNextDetails, and becomes 1 when the season or its
        // episode list is missing.
        var totalWatchNextEligibleEpisodes = 0
        if ((unifiedEvent?.watchNextDetails != null)) {
            val episodeNumberToCheck = unifiedEvent.watchNextDetails?.episode
            val season = unifiedEvent.season
            if (season != null && season.episodes != null) {
                // counting starts at one
                totalWatchNextEligibleEpisodes = 1
                var findStartEpisode = false
                var episode: UnifiedEvent?
                var eventDetails: UnifiedEventDetails?
                for (i in season.episodes.size - 1 downTo 0) {
                    episode = season.episodes[i]
                    eventDetails = episode?.details
                    // Walks the episodes from the last index down. The start is the first episode
                    // found whose details.episodeNumber equals watchNextDetails.episode, and later
                    // matches are ignored.
                    if (!findStartEpisode && (eventDetails != null) && (episodeNumberToCheck == eventDetails.episodeNumber)) {
                        findStartEpisode = true
                    }

                    // From the start episode downward, each episode with watchNextDetails adds
                    // one, counting the start itself. Example: with five episodes and a match at
                    // index 2, indices 4 and 3 are skipped, index 2 gives 2, index 1 gives 3, and
                    // index 0 without details stops the loop, so the result is 3. With no match
                    // the result stays 1.
                    if (findStartEpisode) {
                        if (episode?.watchNextDetails == null) {
                            break
                        }
                        totalWatchNextEligibleEpisodes++
                    }
                }
            } else {
                totalWatchNextEligibleEpisodes = 1
            }
        }

        return totalWatchNextEligibleEpisodes
    }

    /**
     * Builds one playback event for the given episode. The trigger decides the event name, which
     * element fields are added, and whether the playlist flag is sent.
     */
    private fun tagPlayBackEvent(nextParentallyBlocked: Boolean, trigger: TriggerBy, episode: UnifiedEvent) {
        val streamProperties = episode.selectedStream?.streamProperties
        val bookmark = streamProperties?.bookmark
        val percentPlayed = bookmark?.percentPlayed

        // Example: a null, 0 or negative percentPlayed gives PLAY, 40 gives RESUME, and 100 or
        // more gives RESTART.
        val opType = if (percentPlayed == null || percentPlayed <= 0) {
            PlaybackOperationType.PLAYBACK_PLAY_SELECTED
        } else if (percentPlayed >= 100) {
            PlaybackOperationType.PLAYBACK_RESTART_SELECTED
        } else {
            PlaybackOperationType.PLAYBACK_RESUME_SELECTED
        }

        val attributes = streamProperties?.attributes

        // The playback type is fixed to VOD, and the stream format and DRM type are both looked up
        // from it.
        val ctntStrmPlbkType = PlaybackType.VOD
        val data = mutableMapOf(
                Pair<String, Any?>("msgCategory", Category.PLAYBACK.value),
                Pair<String, Any?>("msgTriggeredBy", trigger.value),
                Pair<String, Any?>("opType", opType.value),
                Pair<String, Any?>("ctntStrmingFormat", StreamFormat.getStreamFormat(ctntStrmPlbkType).value),
                Pair<String, Any?>("ctntStrmScrubbingCapability", (if (streamProperties?.tricksModes == null) ScrubType.NONE.value else ScrubType.ALL.value)),
                Pair<String, Any?>("ctntStrmParntllyBlocked", nextParentallyBlocked),
                Pair<String, Any?>("ctntStrmPlbkType", ctntStrmPlbkType.value),
                Pair<String, Any?>("ctntStrmDrmType", DrmType.getDrmTypeForStream(ctntStrmPlbkType).value),
                Pair<String, Any?>("ctntContentFormat", "HD"),
                Pair<String, Any?>("playbackDisplayType", PlaybackDisplayType.PlayerOnDemand.value))
        // The SAP and closed-captioning flags are sent only when the attribute set exists, so a
        // missing set leaves both keys out instead of sending false.
        if (attributes != null) {
            data["ctntStrmSapCapable"] = attributes.contains(UnifiedStreamProperties.UnifiedStreamAttribute.SAP)
            data["ctntStrmCCCapable"] = attributes.contains(UnifiedStreamProperties.UnifiedStreamAttribute.CLOSED_CAPTIONING)
        }
        if (streamProperties != null) {
            data["ctntStrmEntitled"] = streamProperties.isEntitled
            // With no bookmark this is 0. With a bookmark whose positionSec is null, the value is
            // null.
            data["ctntStrmBkmrkPosSec"] = (if (streamProperties.bookmark != null) streamProperties.bookmark?.positionSec?.toInt() else 0)
            data["ctntDetailsRuntime"] = streamProperties.runtimeInSeconds.toInt()
            // endTime is treated as milliseconds and sent as whole seconds; for example, 90000
            // gives 90.
            data["ctntDetailsExpirationDate"] = TimeUnit.MILLISECONDS.toSeconds(streamProperties.endTime)
            // Locale.ROOT keeps the lowercased class name the same on any device locale. It is
            // null when no on-demand stream type is set.
            data["ctntContentClass"] = streamProperties.ondemandStreamType?.name?.lowercase(Locale.ROOT)
            streamProperties.providerAssetId?.let {
                data["ctntIdProviderAssetId"] = it
            }
            streamProperties.tmsProviderProgramID?.let {
                data["ctntIdTmsProgramId"] = it
            }

        }

        val eventType: String
        when (trigger) {
            TriggerBy.USER -> {
                // This compares with equals against the current next episode. When it matches, the
                // user event carries PLAY and the eligible-episode count; otherwise it is tagged
                // as an AUTOPLAY button.
                if ((episode == PresentationFactory.getPlayerPresentationData().nextEpisode)) {
                    data["currPageElemStdName"] = StandardizedName.PLAY.value
                    data["currPageElemType"] = ElementType.TOTAL_WATCH_NEXT_ELIGIBLE_EPISODES.value
                    data["currPageElemIntValue"] = getTotalWatchNextEligibleEpisodes(episode)
                } else {
                    data["currPageElemStdName"] = StandardizedName.AUTOPLAY.value
                    data["currPageElemType"] = ElementType.BUTTON.value
                }

                // track Watch Next
                eventType = ONE_APP_PLAYBACK_SELECT_EPISODE_SWITCH_WATCH_NEXT_EPISODE

            }
            // Application-triggered playback always carries the eligible-episode count.
            TriggerBy.APPLICATION -> {
                data["currPageElemStdName"] = StandardizedName.AUTOPLAY.value
                data["currPageElemType"] = ElementType.TOTAL_WATCH_NEXT_ELIGIBLE_EPISODES.value
                data["currPageElemIntValue"] = getTotalWatchNextEligibleEpisodes(episode)

                // track Watch Next
                eventType = ONE_APP_PLAYBACK_SELECT_EPISODE_SWITCH_AUTOPLAY_NEXT_EPISODE
            }
        }

        // Only application-triggered events get the extra playlist flag; user events pass an empty
        // map.
        track(eventType, data, if (trigger == TriggerBy.APPLICATION) mapOf(Pair("playlist", true)) else emptyMap())
    }

    /**
     * Event names passed to track. Each is chosen by the method that sends it.
     */
    companion object {
        const val ONE_APP_SELECT_ACTION_SWITCH_EPISODE_RESUME_CURRENT_EPISODE = "OneApp_selectAction_episodeSwitch_resumeCurrentEpisode"
        const val ONE_APP_SELECT_ACTION_EPISODE_SWITCH_AUTOPLAY_TOGGLE_ON = "OneApp_selectAction_episodeSwitch_autoplayToggle_on"
        const val ONE_APP_PLAYBACK_SELECT_EPISODE_SWITCH_AUTOPLAY_NEXT_EPISODE = "OneApp_playbackSelect_episodeSwitch_autoplayNextEpisode"
        const val ONE_APP_SELECT_ACTION_EPISODE_SWITCH_WATCH_NEXT_EPISODE = "OneApp_selectAction_episodeSwitch_watchNextEpisode"
        const val ONE_APP_PLAYBACK_SELECT_EPISODE_SWITCH_WATCH_NEXT_EPISODE = "OneApp_playbackSelect_episodeSwitch_watchNextEpisode"
        const val ONE_APP_SELECT_ACTION_EPISODE_SWITCH_AUTOPLAY_TOGGLE_OFF = "OneApp_selectAction_episodeSwitch_autoplayToggle_off"
    }
}
