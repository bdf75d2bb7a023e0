/*
 * Renders banner UI nodes with Jetpack Compose. BannerNodeRenderer reads the node's response flow
 * from the view model and passes it on only when it holds a SwimlaneEvent.Banner.
 * UiNodeBannerSelector then provides a click controller through a composition local and picks a
 * boxed, tile or full layout from the banner style. A click sets a flag, and on the next
 * composition the stored action runs through the navigation flow controller. Boxed banners show a
 * placeholder while the event is loading and start impression tracking once laid out; impression
 * stop is sent on click or when the selector leaves composition.
 */
package com.quaradex.android.ui.uinode.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

import com.RenbeVik.R
import com.lanrofen.analytics.definitions.select.AnalyticsSwimlaneDetails
import com.velbelix.common.home.data.LiveUnifiedEvent
import com.velbelix.data.models.home.BannerAspectRatio
import com.velbelix.data.models.uiNode.dataModels.Action
import com.velbelix.data.models.uiNode.dataModels.ActionType
import com.velbelix.data.models.uiNode.uiNodes.BannerNode
import com.velbelix.data.models.unified.LoadingUnifiedEvent
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.api.controllers.ControllerFactory
import com.quaradex.android.ui.cards.CardAnalytics
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.model.SwimlaneEvent
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.uinode.BannerNodeProperties
import com.quaradex.android.ui.uinode.BannerStyle
import com.quaradex.android.ui.uinode.BannerType
import com.quaradex.android.ui.uinode.compose.banners.BannerAnalytics
import com.quaradex.android.ui.uinode.compose.banners.BoxedBannerImageOnlyNode
import com.quaradex.android.ui.uinode.compose.banners.BoxedBannerLiveTextNode
import com.quaradex.android.ui.uinode.compose.banners.BoxedBannerMatchupNode
import com.quaradex.android.ui.uinode.compose.banners.BoxedBannerShowLogoNode
import com.quaradex.android.ui.uinode.compose.banners.FullBanner
import com.quaradex.android.ui.uinode.compose.banners.FullBannerLiveText
import com.quaradex.android.ui.uinode.compose.banners.FullBannerShowLogo
import com.quaradex.android.ui.uinode.compose.banners.TileBanner
import com.quaradex.android.ui.uinode.controller.createBannerNodeProperties
import com.quaradex.android.ui.uinode.utils.getEvent
import com.quaradex.android.ui.uinode.viewmodel.UiNodeViewModel

/**
 * The default factory throws, so reading this local outside a provider crashes;
 * UiNodeBannerSelector provides it around every banner layout.
 */
val LocalBannerOnClickController =
    compositionLocalOf<BannerOnClickController> { error(message = "not provided") }

@Composable
fun BannerNodeRenderer(
    viewModel: UiNodeViewModel,
    uiNode: BannerNode,
    position: Int? = null,
    titlePadding: Dp = dimensionResource(id = R.dimen.swimlane_title_horizontal_padding)
) {
    // Responses are keyed by the node's hashCode, so a node with no flow in the map, or a value
    // that is not a banner event, renders nothing.
    val flow = viewModel.response[uiNode.hashCode()]
    val value = flow?.collectAsState()?.value
    val responseState = value as? SwimlaneEvent.Banner ?: return
    val properties = createBannerNodeProperties(uiNode)
    // A null position becomes subSectionIndex -1.
    val analyticsSwimLaneDetails = AnalyticsSwimlaneDetails(
        subSectionIndex = position ?: -1,
        subSectionName = uiNode.title
    )
    // An empty string is passed as text, so the boxed content descriptions receive "" rather than
    // null.
    UiNodeBannerSelector(
        text = "",
        event = responseState.unifiedEvent,
        properties = properties,
        bannerNode = uiNode,
        analyticsSwimlaneDetails = analyticsSwimLaneDetails,
        titlePadding = titlePadding
    )

}

@Composable
fun BoxedBanner(
    event: UnifiedEvent?,
    bannerNode: BannerNode,
    bannerAspectRatio: BannerAspectRatio,
    content: @Composable () -> Unit
) {
    // Size starts at IntSize.Zero, so the impression effect below is not composed until
    // onGloballyPositioned reports a width above 0.
    var size by remember { mutableStateOf(IntSize.Zero) }

    //Fires impression on banner rendered for first time
    if (size.width > 0) {
        // Because it is keyed on Unit, this runs once while the branch stays in composition. Later
        // size changes do not fire it again, so the size sent is the first non-zero one.
        LaunchedEffect(Unit) {
            BannerAnalytics.trackBannerImpressionStart(
                bannerNode.analytics?.promoId,
                bannerNode.analytics?.campaignId,
                size
            )
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,

        ) {
        // The size is written after the bottom padding is applied, so the reported size leaves out
        // that spacing. Writing it triggers the recomposition that enables the impression effect.
        Surface(
            modifier = Modifier
                .testTag(bannerNode.nodeId)
                .padding(bottom = dimensionResource(id = R.dimen.swimlane_vertical_spacing))
                .onGloballyPositioned { coordinates ->
                    size = coordinates.size
                },
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius)),
            color = Color.Transparent
        ) {
            // While loading, a placeholder with the same aspect ratio replaces the content, so the
            // height stays stable when real content arrives.
            if (event is LoadingUnifiedEvent) {
                LoadingBoxedBanner(
                    bannerAspectRatio = bannerAspectRatio,
                )
            } else {
                content()
            }
        }

    }
}

@Composable
fun BoxedBannerNodeSelector(
    text: String?,
    event: UnifiedEvent?,
    bannerNodeProperties: BannerNodeProperties,
    bannerNode: BannerNode,
    bannerAspectRatio: BannerAspectRatio,
    onClick: (Action?) -> Unit,
) {

    // Each supported type is wrapped in BoxedBanner for loading and impression handling; any other
    // type renders nothing at all.
    when (bannerNodeProperties.bannerType) {
        BannerType.LIVE_TEXT -> {
            BoxedBanner(
                event = event,
                bannerNode = bannerNode,
                bannerAspectRatio = bannerAspectRatio,
            ) {
                // The remembered wrapper calls onClick with null, so the selector keeps the action
                // it already holds instead of replacing it.
                BoxedBannerLiveTextNode(
                    contentDescription = text,
                    event = event,
                    bannerNodeProperties = bannerNodeProperties,
                    metaDataProperties = bannerNode.metaDataOverride,
                    bannerAspectRatio = bannerAspectRatio,
                    onClick = remember(onClick) { { onClick(null) } }
                )
            }
        }

        BannerType.IMAGE_ONLY -> {
            BoxedBanner(
                event = event,
                bannerNode = bannerNode,
                bannerAspectRatio = bannerAspectRatio,
            ) {
                BoxedBannerImageOnlyNode(
                    contentDescription = text,
                    event = event,
                    bannerNodeProperties = bannerNodeProperties,
                    metaDataOverride = bannerNode.metaDataOverride,
                    bannerAspectRatio = bannerAspectRatio,
                    onClick = remember(onClick) { { onClick(null) } }
                )
            }
        }

        BannerType.SHOW_LOGO -> {
            BoxedBanner(
                event = event,
                bannerNode = bannerNode,
                bannerAspectRatio = bannerAspectRatio,
            ) {
                BoxedBannerShowLogoNode(
                    contentDescription = text,
                    event = event,
                    bannerNodeProperties = bannerNodeProperties,
                    metaDataOverride = bannerNode.metaDataOverride,
                    bannerAspectRatio = bannerAspectRatio,
                    onClick = remember(onClick) { { onClick(null) } }
                )
            }
        }

        BannerType.MATCHUP -> {
            BoxedBanner(
                event = event,
                bannerNode = bannerNode,
                bannerAspectRatio = bannerAspectRatio,
            ) {
                // Matchup content needs a non-null event. With a null event the BoxedBanner
                // surface is still drawn, but it is empty.
                event?.let { nonNullEvent ->
                    BoxedBannerMatchupNode(
                        contentDescription = text,
                        event = LiveUnifiedEvent(nonNullEvent),
                        bannerNodeProperties = bannerNodeProperties,
                        metaDataOverride = bannerNode.metaDataOverride,
                        bannerAspectRatio = bannerAspectRatio,
                        onClick = remember(onClick) { { onClick(null) } }
                    )
                }
            }
        }

        else -> {
            //Unsupported
        }
    }
}

@Composable
fun FullBannerNodeSelector(
    event: UnifiedEvent?,
    bannerNodeProperties: BannerNodeProperties,
    bannerNode: BannerNode
) {
    // Only LIVE_TEXT and SHOW_LOGO render. No click handler is passed here, unlike the boxed and
    // tile paths.
    when (bannerNodeProperties.bannerType) {
        BannerType.LIVE_TEXT -> {
            FullBanner(
                event = event,
                bannerNode = bannerNode,
                bannerNodeProperties = bannerNodeProperties,
                bannerAspectRatio()
            ) {
                // The aspect ratio is worked out again for the inner content, so both FullBanner
                // and its content use the same device class.
                FullBannerLiveText(event, bannerNode, bannerAspectRatio())
            }
        }

        BannerType.SHOW_LOGO -> {
            FullBanner(
                event = event,
                bannerNode = bannerNode,
                bannerNodeProperties = bannerNodeProperties,
                bannerAspectRatio()
            ) {
                FullBannerShowLogo(event, bannerNode, bannerAspectRatio())
            }
        }


        BannerType.IMAGE_ONLY -> {
            //Unsupported
        }
        BannerType.MATCHUP -> {
            //Unsupported
        }
        else -> {
            //Unsupported
        }
    }
}


@Composable
fun LoadingBoxedBanner(
    bannerAspectRatio: BannerAspectRatio,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius)),
        color = KiteColor.darkBlue25
    ) {
        // The ratio is looked up in BannerAspectRatio.aspectRatio; a missing entry falls back to
        // 1F, a square box.
        Box(
            modifier = Modifier.aspectRatio(
                BannerAspectRatio.aspectRatio[bannerAspectRatio] ?: 1F
            )
        )
    }
}

@Composable
fun UiNodeBannerSelector(
    text: String? = null,
    event: UnifiedEvent?,
    properties: BannerNodeProperties?,
    bannerNode: BannerNode,
    analyticsSwimlaneDetails: AnalyticsSwimlaneDetails,
    position: Int = 1,
    titlePadding: Dp
) {

    // If the context is not an AppCompatActivity, nothing is rendered, since HandleAction needs
    // the activity.
    val activity: AppCompatActivity =
        LocalContext.current as? AppCompatActivity?: return

    // This gate lets one stop call through per cycle. A click calls trackImpressions(true), which
    // sends stop with true and clears the gate. A later dispose then sends nothing and only
    // reopens the gate. A dispose with no click sends stop with false.
    val isTrackImpression = remember { mutableStateOf(true) }
    val trackImpressions: (Boolean) -> Unit = { shouldCloseImpression ->
        if (isTrackImpression.value) {
            BannerAnalytics.trackBannerImpressionStop(
                bannerNode.analytics?.promoId,
                shouldCloseImpression
            )
        }
        isTrackImpression.value = !shouldCloseImpression
    }


    // Both states survive recomposition. The action is seeded from properties only on first
    // composition, so later changes to properties do not replace it.
    val doAction = remember { mutableStateOf(false) }
    val action = remember { mutableStateOf(properties?.action) }
    // A non-null clicked action overrides the stored one; a null keeps it. Setting doAction
    // triggers the recomposition that runs the action.
    val onClick: (Action?) -> Unit = remember(action, doAction) {
        { clickedAction ->

            clickedAction?.let {
                action.value = clickedAction
            }
            doAction.value = true
        }
    }

    // While the event is loading, clicks are swallowed, so no action can start for a placeholder.
    val onClickHandle: (Action?) -> Unit = if (event is LoadingUnifiedEvent) {
        {}
    } else {
        onClick
    }

    // A new BannerOnClickController is created on each composition around the same handler.
    CompositionLocalProvider(LocalBannerOnClickController provides BannerOnClickController(onClickHandle)) {
        // Keyed on Unit, so the stop is sent only when the selector leaves composition, not on
        // recomposition.
        DisposableEffect(Unit) {
            onDispose { trackImpressions(false) }
        }

        // This branch recomposes while doAction is true. trackImpressions(true) sends only on the
        // first pass, because it clears the gate.
        if (doAction.value) {
            trackImpressions(true)
            val resolvedAction = action.value
            val resolvedEvent =  getEvent(bannerNode, event)
            if(resolvedAction != null && resolvedEvent != null){
                // HandleAction is composed on each pass while doAction is true; its trailing
                // lambda resets the flag once handling finishes.
                FlowControllerFactory.actionNavigationFlowController.HandleAction(
                    action = resolvedAction,
                    activity = activity,
                    unifiedEvent = resolvedEvent,
                    swimlaneDetails = analyticsSwimlaneDetails,
                    index = position,
                    onClick =
                    if (resolvedAction.type != ActionType.Tune && resolvedAction.type != ActionType.TuneIfLive) {
                        // Tune and TuneIfLive actions are reported as select-action; every other
                        // action type is reported as select-content.
                        CardAnalytics::trackCardSelectContent
                    } else {
                        CardAnalytics::trackCardSelectAction
                    },
                    actionableNode = bannerNode,
                ) { doAction.value = false }

            }else{
                // Without both an action and an event there is nothing to run, so the flag is
                // cleared at once to avoid recomposing this branch forever.
                doAction.value = false
            }
        }

        // Null properties render no banner, though the click-handling branch above can still run.
        properties?.let { resolvedBannerProperties ->
            when (resolvedBannerProperties.bannerStyle) {

                BannerStyle.BOXED -> {
                    BoxedBannerNodeSelector(
                        text,
                        event,
                        resolvedBannerProperties,
                        bannerNode,
                        bannerAspectRatio(),
                        onClick = onClickHandle
                    )
                }


                // Tile banners take the same guarded handler, so they also ignore clicks while
                // loading.
                BannerStyle.TILE -> {
                    TileBanner(
                        bannerNode = bannerNode,
                        properties = resolvedBannerProperties,
                        titlePadding = titlePadding,
                        onClick = onClickHandle
                    )
                }

                // The full style gets no click handler from this selector.
                BannerStyle.FULL -> {
                    FullBannerNodeSelector(
                        event = event,
                        bannerNodeProperties = resolvedBannerProperties,
                        bannerNode = bannerNode
                    )
                }
                else -> {}
            }
        }
    }

}

@Composable
private fun bannerAspectRatio(): BannerAspectRatio {
    // Extra-large is checked first, so a device that reports both extra-large and large gets
    // TABLET; any device that is neither gets PHONE.
    return  if (ControllerFactory.viewsController.isDeviceXLarge(LocalContext.current)){
        BannerAspectRatio.TABLET
    }else{
        if (ControllerFactory.viewsController.isDeviceLarge(LocalContext.current)){
            BannerAspectRatio.TABLET_7IN
        }else{
            BannerAspectRatio.PHONE
        }
    }

}
