/*
 * Turns content actions into navigation, playback and dialog flows, with two entry points. The
 * composable HandleAction serves tile selections: it branches on the action type, may report the
 * selection to the analytics listener, launches a flow through
 * FlowControllerFactory.navigationFlowController and then calls onActionComplete.
 * handleDynamicLinkingAction serves dynamic links: it suspends where it must wait for a user
 * response and reports each outcome as a Result. Both tune paths first apply the out-of-home
 * check, so a blocked event only shows the out-of-home dialog. On the tile path, an event carried
 * on more than one live network opens a channel picker, which calls onActionComplete only when it
 * is dismissed.
 */
package com.quaradex.android.ui.flowcontroller.impl

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.lanrofen.analytics.definitions.select.AnalyticsSwimlaneDetails
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.common.extensions.canTuneNow
import com.velbelix.common.extensions.getLiveNetworkIds
import com.velbelix.data.models.uiNode.dataModels.Action
import com.velbelix.data.models.uiNode.dataModels.ActionSection
import com.velbelix.data.models.uiNode.dataModels.ActionType
import com.velbelix.data.models.uiNode.dataModels.Media
import com.velbelix.data.models.uiNode.dataModels.MediaType
import com.velbelix.data.models.uiNode.uiNodes.ActionableNode
import com.velbelix.data.models.unified.UnifiedActionType
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedStream
import com.velbelix.logging.Tagger
import com.quaradex.android.ui.cards.ChannelPicker
import com.quaradex.android.ui.flowcontroller.ActionNavigationController
import com.quaradex.android.ui.flowcontroller.DynamicLinkingException
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.flowcontroller.OOHException
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import com.quaradex.android.ui.vod.VodPlaybackStateType
import com.quaradex.android.ui.vod.player.VodPlayerActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Has no fields of its own; every flow it starts goes through the shared objects in
 * FlowControllerFactory, ControllerFactory, PresentationFactory and ViewModelFactory.
 */
class ActionNavigationControllerImpl : ActionNavigationController {

    /**
     * Calls onActionComplete as soon as a flow is launched, except on the channel picker branches
     * of Tune and TuneIfLive, where the dialog's dismiss callback calls it. Only Route passes
     * actionableNode to the analytics listener; the other reporting branches pass null.
     */
    @Composable
    override fun HandleAction(
        action: Action,
        activity: AppCompatActivity,
        event: UnifiedEvent,
        analyticsSwimlaneDetails: AnalyticsSwimlaneDetails,
        swimlaneSize: Int,
        onTileSelectedAnalyticsListener: ((UnifiedEvent, AnalyticsSwimlaneDetails, Int, ActionableNode?) -> Unit)?,
        actionableNode: ActionableNode?,
        onActionComplete: () -> Unit
    ) {
        when (action.type) {
            ActionType.Navigate -> {
                // The section may be null; handleNavigateAction sends null to its fallback branch,
                // which launches nothing but still completes the action.
                val section = action.section
                handleNavigateAction(
                    activity,
                    event,
                    section,
                    analyticsSwimlaneDetails,
                    swimlaneSize,
                    onTileSelectedAnalyticsListener,
                    onActionComplete
                )
            }

            ActionType.Tune -> {
                HandleTuneAction(
                    activity,
                    event,
                    analyticsSwimlaneDetails,
                    swimlaneSize,
                    onActionComplete
                )
            }

            ActionType.TuneIfLive -> {
                HandleTuneIfLiveAction(
                    activity,
                    event,
                    analyticsSwimlaneDetails,
                    swimlaneSize,
                    onTileSelectedAnalyticsListener,
                    onActionComplete
                )
            }

            ActionType.Route -> {
                handleRouteAction(
                    activity,
                    action,
                    event,
                    analyticsSwimlaneDetails,
                    swimlaneSize,
                    onTileSelectedAnalyticsListener,
                    actionableNode,
                    onActionComplete
                )
            }

            else -> {
                // launch to default UPP if action type unsupported
                onTileSelectedAnalyticsListener?.invoke(
                    event,
                    analyticsSwimlaneDetails,
                    swimlaneSize,
                    null
                )
                // The fallback reports the tile selection before opening the product page for the
                // event.
                FlowControllerFactory.navigationFlowController.launchProductPage(
                    activity,
                    event
                )
                onActionComplete()
            }
        }
    }

    /**
     * The order of checks sets the priority. Take an event whose selected stream is
     * ONLINE_ONDEMAND and which is on three live networks: it opens the VOD player and never sees
     * the channel picker. Out-of-home blocking comes before both.
     */
    @Composable
    private fun HandleTuneAction(
        activity: AppCompatActivity,
        event: UnifiedEvent,
        analyticsSwimlaneDetails: AnalyticsSwimlaneDetails,
        swimlaneSize: Int,
        onActionComplete: () -> Unit
    ) {
        when {
            shouldLaunchOutOfHomeFlow(event) -> {
                handleOutOfHome(
                    activity = activity,
                    event = event
                )
                onActionComplete()
            }

            isVod(event) -> {
                FlowControllerFactory.navigationFlowController.launchPlayerFromCard(
                    activity,
                    event,
                    analyticsSwimlaneDetails,
                    swimlaneSize,
                    false
                )
                onActionComplete()
            }

            // onActionComplete is not called here; the picker dialog calls it when it is
            // dismissed.
            isAvailableOnMultipleChannels(event) -> {
                ChannelPicker(
                    activity = activity,
                    event = event,
                    analyticsSwimlaneDetails = analyticsSwimlaneDetails,
                    onActionComplete = onActionComplete
                )
            }

            else -> {
                FlowControllerFactory.navigationFlowController.launchLivePlayerFromCard(
                    activity,
                    event,
                    analyticsSwimlaneDetails,
                    swimlaneSize,
                    false
                )
                onActionComplete()
            }
        }
    }

    /**
     * Differs from HandleTuneAction in two ways: it has no VOD branch, and an event that cannot be
     * tuned now opens its product page, with analytics, instead of a player.
     */
    @Composable
    private fun HandleTuneIfLiveAction(
        activity: AppCompatActivity,
        event: UnifiedEvent,
        analyticsSwimlaneDetails: AnalyticsSwimlaneDetails,
        swimlaneSize: Int,
        onTileSelectedAnalyticsListener: ((UnifiedEvent, AnalyticsSwimlaneDetails, Int, ActionableNode?) -> Unit)?,
        onActionComplete: () -> Unit
    ) {
        when {
            shouldLaunchOutOfHomeFlow(event) -> {
                handleOutOfHome(
                    activity = activity,
                    event = event
                )
                onActionComplete()
            }

            // canTuneNow is checked after out-of-home, so an out-of-home block wins even for
            // events that are not live.
            !event.canTuneNow() -> {
                onTileSelectedAnalyticsListener?.invoke(
                    event,
                    analyticsSwimlaneDetails,
                    swimlaneSize,
                    null
                )
                FlowControllerFactory.navigationFlowController.launchProductPage(activity, event)
                onActionComplete()
            }

            isAvailableOnMultipleChannels(event) -> {
                ChannelPicker(
                    activity = activity,
                    event = event,
                    analyticsSwimlaneDetails = analyticsSwimlaneDetails,
                    onActionComplete = onActionComplete
                )
            }

            else -> {
                FlowControllerFactory.navigationFlowController.launchLivePlayerFromCard(
                    activity,
                    event,
                    analyticsSwimlaneDetails,
                    swimlaneSize,
                    false
                )
                onActionComplete()
            }
        }
    }

    /**
     * Missing data and unsupported types come back as Result.failure carrying a
     * DynamicLinkingException rather than thrown. The Navigate/Upp path and the PIN path in tune
     * suspend until the user responds. If the calling coroutine is cancelled, that wait ends with
     * a CancellationException.
     */
    override suspend fun handleDynamicLinkingAction(
        activity: AppCompatActivity,
        action: Action,
        media: Media?,
        unifiedEvent: UnifiedEvent?
    ): Result<Unit> {
        return when (action.type) {
            ActionType.MoreInfo -> {
                // The value is read as a JSON element and used only if it is a primitive. An
                // object or array value gives null, so it takes the failure branch.
                val copy = action.extraParams?.get("copy")?.takeIf { it.isJsonPrimitive }?.asString
                if (copy != null) {
                    ViewModelFactory.alto2ViewModel.showDialog(message = copy)
                    Result.success(Unit)
                } else {
                    Result.failure(DynamicLinkingException("Unable to display a dialog without any content"))
                }
            }

            ActionType.Close -> {
                activity.finish()
                Result.success(Unit)
            }

            ActionType.Navigate -> {
                when (action.section) {
                    // This return leaves the whole function, not just the inner when, so the
                    // success result below is skipped.
                    null -> return Result.failure(DynamicLinkingException("Unable to navigate to a null section"))
                    ActionSection.Guide -> FlowControllerFactory.navigationFlowController.launchGuide(activity)
                    ActionSection.Settings -> FlowControllerFactory.navigationFlowController.launchSettings(activity)
                    ActionSection.Upp -> {
                        // The product page is launched with a completion callback, and this branch
                        // resumes only when that callback fires.
                        if (unifiedEvent == null) {
                            return Result.failure(DynamicLinkingException("Unable to navigate to null unifiedEvent"))
                        }
                        // wait until the product page reports completion
                        suspendCancellableCoroutine<Unit> { continuation ->
                            FlowControllerFactory.navigationFlowController.launchProductPage(activity, unifiedEvent) {
                                // Resumes the suspended caller once the product page reports
                                // completion, so the Result below is produced after that.
                                continuation.resume(Unit)
                            }
                        }
                    }

                    ActionSection.Home -> FlowControllerFactory.navigationFlowController.launchHome(activity)
                    ActionSection.Recordings -> FlowControllerFactory.navigationFlowController.launchRecordings(activity)
                    ActionSection.OnDemand -> FlowControllerFactory.navigationFlowController.launchOnDemand(activity)
                    else -> Unit
                }
                // Reached for every non-null section, including ones the inner when ignores, so an
                // unrecognised section still counts as success.
                Result.success(Unit)
            }

            ActionType.Tune -> {
                when {
                    // media is checked before unifiedEvent, so when both are null the failure
                    // message names media.
                    media == null -> Result.failure(DynamicLinkingException("Unable to tune to null media"))
                    unifiedEvent == null -> Result.failure(DynamicLinkingException("Unable to tune to null unifiedEvent"))
                    else -> handleDynamicLinkingTuneActionType(activity, action, media, unifiedEvent)
                }
            }

            ActionType.Call -> {
                val phoneNumber = action.extraParams?.get("phoneNumber")?.asString
                if (phoneNumber != null) {
                    // The Result from dialPhoneNumber is returned as is, so a failed dialer launch
                    // becomes this action's failure.
                    dialPhoneNumber(activity, phoneNumber)
                } else {
                    Result.failure(DynamicLinkingException("Call action did not have phone number."))
                }
            }

            ActionType.ExternalLink -> {
                val url = action.extraParams?.get("url")?.asString
                if (url != null) {
                    viewLink(activity, url)
                } else {
                    Result.failure(DynamicLinkingException("ExternalLink action did not have url."))
                }
            }

            else -> {
                // Any other action type, such as Route or TuneIfLive, is rejected here rather than
                // routed.
                Result.failure(DynamicLinkingException("Action type \"${action.type}\" is not supported."))
            }
        }
    }

    /**
     * runCatching turns a failure from startActivity, such as no app able to handle the view
     * intent, into Result.failure. Uri.parse itself does not validate the url.
     */
    @SuppressLint("UnsafeImplicitIntentLaunch")
    private fun viewLink(
        activity: AppCompatActivity,
        url: String
    ): Result<Unit> {
        return runCatching {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(intent)
        }
    }

    private fun dialPhoneNumber(
        activity: AppCompatActivity,
        phoneNumber: String
    ): Result<Unit> {
        return runCatching {
            // ACTION_DIAL only opens the dialer with the number filled in; the user must still
            // place the call, so no call permission is needed.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
            activity.startActivity(intent)
        }
    }

    // region helper methods

    private fun handleNavigateAction(
        activity: AppCompatActivity,
        event: UnifiedEvent,
        section: ActionSection?,
        analyticsSwimlaneDetails: AnalyticsSwimlaneDetails,
        swimlaneSize: Int,
        onTileSelectedAnalyticsListener: ((UnifiedEvent, AnalyticsSwimlaneDetails, Int, ActionableNode?) -> Unit)?,
        onActionComplete: () -> Unit
    ) {
        // Only the Upp section reports to the analytics listener. Every section, including null
        // and unsupported ones, reaches onActionComplete below.
        when (section) {
            ActionSection.Guide -> FlowControllerFactory.navigationFlowController.launchGuide(activity)
            ActionSection.Settings -> FlowControllerFactory.navigationFlowController.launchSettings(activity)
            ActionSection.Upp -> {
                onTileSelectedAnalyticsListener?.invoke(
                    event,
                    analyticsSwimlaneDetails,
                    swimlaneSize,
                    null
                )

                FlowControllerFactory.navigationFlowController.launchProductPage(activity, event)
            }

            ActionSection.Home -> FlowControllerFactory.navigationFlowController.launchHome(activity)
            ActionSection.Recordings -> FlowControllerFactory.navigationFlowController.launchRecordings(activity)
            ActionSection.OnDemand -> FlowControllerFactory.navigationFlowController.launchOnDemand(activity)
            else -> {
                // Unsupported section
                Unit
            }
        }
        // Runs after every branch, so the caller is always released even when nothing was
        // launched.
        onActionComplete()
    }

    /**
     * Out-of-home shows the dialog and still returns a failure, an OOHException, so the caller can
     * tell a blocked tune apart from a launched one. Service media opens the live player. Event
     * media opens a VOD player, behind a PIN check when restricted. Any other media type fails.
     */
    private suspend fun handleDynamicLinkingTuneActionType(
        activity: AppCompatActivity,
        action: Action,
        media: Media,
        unifiedEvent: UnifiedEvent
    ): Result<Unit> {
        when {
            shouldLaunchOutOfHomeFlow(unifiedEvent) -> {
                handleOutOfHome(
                    activity = activity,
                    event = unifiedEvent
                )
                return Result.failure(OOHException())
            }

            media.type == MediaType.Service -> {
                FlowControllerFactory.navigationFlowController.launchLivePlayerFromUnifiedEvent(
                    activity = activity,
                    unifiedEvent = unifiedEvent
                )
            }

            media.type == MediaType.Event -> {
                // When this is true, playback waits for the parental PIN; when false, the player
                // opens at once.
                val isRestrictedForVodAndLive = ControllerFactory.parentalControlsController.isEventRestrictedForVodAndLive(unifiedEvent)

                if (isRestrictedForVodAndLive) {
                    // Suspends until the PIN is validated, or the dialog is cancelled, which
                    // fails the action.
                    val pinValidated = suspendCancellableCoroutine<Boolean> { continuation ->
                        FlowControllerFactory.parentalControlsFlowController.showValidatePinDialog(activity.supportFragmentManager, {
                            // The player is launched inside the success callback, before resuming,
                            // so it is already starting when this function returns success.
                            launchVodPlayerFromEvent(
                                activity = activity,
                                event = unifiedEvent
                            )
                            continuation.resume(true)
                        }, { continuation.resume(false) })
                    }
                    // The cancel callback resumed with false, which ends the action as a failure
                    // without launching anything.
                    if (!pinValidated) return Result.failure(DynamicLinkingException("PIN entry cancelled"))
                } else {
                    launchVodPlayerFromEvent(
                        activity = activity,
                        event = unifiedEvent
                    )
                }
            }

            else -> {
                return Result.failure(DynamicLinkingException("No handler for tune action: action=$action media=$media"))
            }
        }

        return Result.success(Unit)
    }

    /**
     * Returns the same navigation flow controller that the other methods read directly from
     * FlowControllerFactory.
     */
    private fun getNavigationFlowController() = FlowControllerFactory.navigationFlowController

    /**
     * Reports the selection with the actionable node, then opens the portal page using the CMS
     * endpoint from the config settings presentation data and the raw action. onActionComplete is
     * called right after the launch.
     */
    private fun handleRouteAction(
        activity: AppCompatActivity,
        action: Action,
        event: UnifiedEvent,
        analyticsSwimlaneDetails: AnalyticsSwimlaneDetails,
        swimlaneSize: Int,
        onTileSelectedAnalyticsListener: ((UnifiedEvent, AnalyticsSwimlaneDetails, Int, ActionableNode?) -> Unit)?,
        actionableNode: ActionableNode?,
        onActionComplete: () -> Unit
    ) {
        onTileSelectedAnalyticsListener?.invoke(
            event,
            analyticsSwimlaneDetails,
            swimlaneSize,
            actionableNode
        )
        FlowControllerFactory.navigationFlowController.launchPortalPage(
            activity,
            PresentationFactory.getConfigSettingsPresentationData().settings.cmsEndpoint,
            action
        )
        onActionComplete()
    }

    private fun isAvailableOnMultipleChannels(event: UnifiedEvent): Boolean {
        // Counts live network ids, so two networks open the picker, while one or none go straight
        // to the live player.
        return event.getLiveNetworkIds().count() > 1
    }

    private fun isVod(event: UnifiedEvent): Boolean {
        // A null selected stream counts as not VOD.
        return event.selectedStream?.type == UnifiedStream.UnifiedStreamType.ONLINE_ONDEMAND
    }

    /**
     * Wraps the card ChannelPicker in a dialog. usePlatformDefaultWidth = false lets the content
     * set its own width instead of the platform dialog width. A dismiss request and the picker's
     * own onDismiss both end in onActionComplete. A null swimlane context is passed on as an empty
     * string.
     */
    @Composable
    private fun ChannelPicker(
        activity: AppCompatActivity,
        event: UnifiedEvent,
        analyticsSwimlaneDetails: AnalyticsSwimlaneDetails,
        onActionComplete: () -> Unit
    ) {
        Dialog(
            onDismissRequest = onActionComplete,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            ChannelPicker(
                activity = activity,
                event = event,
                swimlaneContext = analyticsSwimlaneDetails.swimlaneContext ?: "",
                onDismiss = { onActionComplete() }
            )
        }
    }

    private fun shouldLaunchOutOfHomeFlow(event: UnifiedEvent): Boolean {
        // Blocks only when the device is out of home and the event is not available out of home.
        // In home, the result is false whatever the event allows.
        val isOutOfHome = PresentationFactory.getNetworkStatusPresentationData().currentStatus.isOutOfHome
        val isEventAvailableOutOfHome = event.isAvailableOutOfHome

        log.v("shouldLaunchOutOfHomeFlow isOOH=$isOutOfHome isEventAvailableOOH=$isEventAvailableOutOfHome")

        return isOutOfHome && !isEventAvailableOutOfHome
    }

    private fun handleOutOfHome(
        activity: AppCompatActivity,
        event: UnifiedEvent
    ) {
        // The light-background network logo is preferred, with the dark one as a fallback. A null
        // network passes a null logo.
        FlowControllerFactory.navigationFlowController.launchOutOfHomeDialog(activity, event.network?.logoUriLightBg ?: event.network?.logoUriDarkBg)
    }

    /**
     * Chooses a stream in this order: the existing selection, then the first entry of the event's
     * stream list, then the first stream of the latest episode. The choice is written back onto
     * the event, so later readers of selectedStream see it.
     */
    private fun launchVodPlayerFromEvent(activity: AppCompatActivity, event: UnifiedEvent) {
        log.d("launchVodPlayerFromEvent")
        val streamList = event.streamList
        val episodeStreamList = event.details.latestEpisode?.streamList
        val selectedStream = event.selectedStream ?: streamList.firstOrNull() ?: episodeStreamList?.firstOrNull()
        event.selectedStream = selectedStream

        // The elvis operator binds tighter than ==, so this reads (type ?: null) == CDVR. A null
        // stream or type gives false and goes to the general VOD player.
        val isCdvrStream = event.selectedStream?.type ?: null == UnifiedStream.UnifiedStreamType.CDVR
        if (isCdvrStream) {
            // Java method: positional (activity, event, vodTitle, state, actionType, toolbarTitle,
            // isLaunchedByWatchNext, isLaunchedFromStartOver).
            VodPlayerActivity.launch(activity, event, event.title, VodPlaybackStateType.VOD_PLAYBACK_STATE_STARTED,
                UnifiedActionType.cdvrPlayRecording, event.title, false, false)
        } else {
            // All non-CDVR streams, and events left with no stream at all, are handed to the
            // navigation flow controller's VOD launcher.
            FlowControllerFactory.navigationFlowController.launchVodPlayer(activity, event)
        }
    }

    // endregion

    companion object : Tagger("ActionNavigationControllerImpl")
}
