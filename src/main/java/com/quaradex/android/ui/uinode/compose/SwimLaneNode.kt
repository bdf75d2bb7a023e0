/*
 * Renders a swimlane node as a horizontal row of either cards or banners. SwimlaneNodeRenderer
 * looks up a state holder in the view model by the node's hash code and collects it. It then sends
 * a card node's event list to CardSwimlane, or a node's component list to BannerSwimlane.
 * CardSwimlane draws the title, then picks either a snapping row or a plain row. The banner row
 * and the snap row each pair a LazyListState with a NestedScrollConnection and a remembered index
 * that an effect keeps current, so that after a fling the row animates to that index.
 */
package com.quaradex.android.ui.uinode.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp

import com.RenbeVik.R
import com.lanrofen.analytics.definitions.select.AnalyticsSwimlaneDetails
import com.velbelix.common.cards.data.CardStyle
import com.velbelix.data.models.uiNode.uiNodes.ActionableNode
import com.velbelix.data.models.uiNode.uiNodes.BannerNode
import com.velbelix.data.models.uiNode.uiNodes.SwimlaneNode
import com.velbelix.data.models.uiNode.uiNodes.UiNode
import com.velbelix.data.models.unified.LoadingUnifiedEvent
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.extensions.calculateWidth
import com.quaradex.android.ui.cards.CardAnalytics
import com.quaradex.android.ui.model.SwimlaneEvent
import com.quaradex.android.ui.theme.KiteTextStyle
import com.quaradex.android.ui.uinode.CardNodeProperties
import com.quaradex.android.ui.uinode.controller.createCardNodeProperties
import com.quaradex.android.ui.uinode.viewmodel.UiNodeViewModel
import com.quaradex.android.util.toPx

/**
 * Draws banner components in a LazyRow whose own swipeState settles on one item after each fling.
 * When carousel is set, the row repeats the list endlessly.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun BannerSwimlane(
        viewModel: UiNodeViewModel,
        list: List<UiNode>,
        carousel: Boolean,
        state: LazyListState,
        modifier: Modifier
) {
    // Negative because it serves as the scroll offset of both the start position and the snap
    // position. A negative offset scrolls back from the target item, so the item rests this many
    // pixels in from the leading edge instead of flush with it.
    val padding = - toPx(dimensionResource(R.dimen.banner_boxed_half_width_padding))
    // A carousel starts in the middle so it can be scrolled both ways
    val initialIndex = if(carousel && list.isNotEmpty()) Int.MAX_VALUE/2 - (Int.MAX_VALUE/2) % list.size else 0
    // With four banners, Int.MAX_VALUE / 2 is 1073741823 and its remainder modulo 4 is 3, so the
    // row opens at index 1073741820, whose item is list[0]. The state is remembered, so these
    // initial values apply only on the first composition.
    val swipeState = rememberLazyListState(initialFirstVisibleItemIndex = initialIndex,initialFirstVisibleItemScrollOffset = padding.toInt())
    // Index where the row last came to rest; both the pre-scroll check and the post-fling snap
    // below read it.
    val previousIndex = remember { mutableStateOf(0) }
    LaunchedEffect(swipeState) {
        // Emits each time scrolling starts or stops, but only a stop is acted on, so a drag or
        // fling in progress doesn't move the stored index.
        snapshotFlow { swipeState.isScrollInProgress }.collect { scrolling ->
            if (!scrolling) {
                previousIndex.value = swipeState.firstVisibleItemIndex
            }
        }
    }
    DisposableEffect(Unit) {
        onDispose { }
    }

    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * Positive x is a delta toward earlier items and negative x a delta toward later ones.
             * The two conditions single out a scroll back at or before the resting index, and a
             * scroll forward at or beyond it; in both the parent takes none of the delta.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                return when {
                    available.x > 0 && swipeState.firstVisibleItemIndex <= previousIndex.value -> {
                        Offset(0f, 0f)
                    }

                    available.x < 0 && swipeState.firstVisibleItemIndex >= previousIndex.value -> {
                        Offset(0f, 0f)
                    }

                    else -> super.onPreScroll(available, source)
                }
            }

            /**
             * Runs after the row's fling has ended and animates the row to the stored resting
             * index. It uses the same inset offset as the start position, so the fling ends with
             * one banner aligned at the inset.
             */
            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                swipeState.animateScrollToItem(previousIndex.value, padding)
                return super.onPostFling(consumed, available)
            }
        }
    }
    Box(contentAlignment = Alignment.TopStart) {
        LazyRow(
            modifier =
                Modifier.nestedScroll(connection = nestedScrollConnection).testTag("Recent Channels"),
            state = swipeState,
            horizontalArrangement =
                Arrangement.spacedBy(dimensionResource(id = R.dimen.horizontal_card_padding)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // In a carousel, Int.MAX_VALUE positions repeat the list through the modulo below. The
            // start index is rounded down to a multiple of the list size, so the carousel opens on
            // list[0].
            items(if(carousel && list.isNotEmpty())Int.MAX_VALUE else list.size) {
                // An empty list yields no items, with or without a carousel, so the modulo below
                // never sees a size of zero.
                val model = list[if (carousel) it % list.size else it]
                // animateItemPlacement is the experimental API covered by this function's OptIn.
                Box(
                    modifier =
                        Modifier.animateItemPlacement().semantics {
                            testTag = "teasercard"
                            // This checks the list position, so in a carousel every copy of the
                            // first banner becomes the traversal group.
                            if ((if (carousel) it % list.size else it) == 0) {
                                isTraversalGroup = true
                                traversalIndex = 0f
                            }
                        }
                ) {
                    // Uppercased first, so the match ignores case; for example, "bannerBoxed"
                    // takes the banner branch.
                    when (model.componentName.uppercase()) {
                        "BANNERBOXED", "MEDIUM", "BANNEROVERLAPPED" -> {
                            // A banner in the row acts as a banner node, with its own fetch and action
                            (model as? BannerNode)?.let { BannerNodeRenderer(viewModel, it) }
                                ?: CardComponent(model = createCardNodeProperties(model.componentName), padding = PaddingValues.Absolute(),
                                    modifier = Modifier.requiredWidth(isInWindow = true))
                        }
                        else -> {
                            // Only the component name reaches the card, because its properties
                            // come from createCardNodeProperties and not from the model's other
                            // fields.
                            val properties = createCardNodeProperties(model.componentName)
                            CardComponent(
                                model = properties,
                                padding = PaddingValues.Absolute(),
                                modifier = Modifier.requiredWidth(isInWindow = true)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Emits the node's title, then its card row, then a bottom spacer, as three siblings in the
 * caller's layout. The node's componentName chooses the kind of row.
 */
@Composable
private fun CardSwimlane(
    list: List<SwimlaneEvent>,
    node: SwimlaneNode,
    viewModel: UiNodeViewModel,
    position: Int?,
    modifier: Modifier,
) {
    val model = createCardNodeProperties(node.component)
    val context = node.context ?: ""
    // A missing position is sent as -1, and a missing analytics name falls back to the title. For
    // example, a node with no position, no analytics name and the title "Top" yields index -1 and
    // name "Top".
    val details = AnalyticsSwimlaneDetails(subSectionIndex = position ?: -1, subSectionName = node.analytics?.name ?: node.title, swimlaneContext = context)
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = node.title ?: "",
            modifier =
                Modifier.padding(
                        start =
                            dimensionResource(id = R.dimen.swimlane_title_horizontal_padding),
                        end = dimensionResource(id = R.dimen.swimlane_title_horizontal_padding),
                        bottom =
                            dimensionResource(id = R.dimen.swimlane_title_bottom_padding)
                    )
                    .semantics {
                        isTraversalGroup = false
                    },
            style = KiteTextStyle.title5
        )
    }
    // Exact, case-sensitive match, unlike the uppercase check on banner names. Any other name gets
    // the plain row.
    if (node.componentName == "snapSwimlane") {
        SnapSwimlaneNode(model, context, list, details)
    } else {
        // The plain row gets fresh remembered state here. It also receives
        // CardAnalytics::trackCardSelectContent as its content callback, which SwimlaneNode passes
        // on through CardComponent.
        SwimlaneNode(viewModel, model, list, rememberLazyListState(), CardAnalytics::trackCardSelectContent, context, details)
    }
    // The caller's modifier is applied only to this spacer, with the bottom spacing added to it.
    Spacer(
        modifier
            .padding(bottom = dimensionResource(id = R.dimen.swimlane_vertical_spacing))
    )
}

/**
 * Row that settles on whole cards: after each fling it animates to the card chosen by the half-way
 * rule below. Its end padding lets the last card reach the same start position as the others.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SnapSwimlaneNode(
    model: CardNodeProperties,
    context: String,
    list: List<SwimlaneEvent>,
    details: AnalyticsSwimlaneDetails
) {
    val lazyListState = rememberLazyListState()
    // Index the row snaps to after a fling; it starts at 0.
    val thresholdIndex = remember { mutableStateOf(0) }
    LaunchedEffect(lazyListState) {
        // Emits only when the first visible index changes, so the choice below is made at that
        // moment and isn't redone as the offset moves within the same item.
        snapshotFlow { lazyListState.firstVisibleItemIndex }.collect {
            val itemSize = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
            // Past half of the first item means the next item is the target. With a 300-pixel item
            // and an offset of 160, 160 > 150, so the target is index + 1. When no item is visible
            // the size is 0, and any positive offset selects the next index.
            if(lazyListState.firstVisibleItemScrollOffset > itemSize / 2) {
                thresholdIndex.value = it + 1
            } else {
                thresholdIndex.value = it
            }
        }
    }
    DisposableEffect(Unit) {
        onDispose { }
    }

    val nestedScroll = remember {
        object : NestedScrollConnection {


            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                return when {
                    // Same rule as in the banner row, but measured against thresholdIndex instead
                    // of the resting index.
                    available.x > 0 && lazyListState.firstVisibleItemIndex <= thresholdIndex.value -> {
                        Offset(0f,0f)
                    }

                    available.x < 0 && lazyListState.firstVisibleItemIndex >= thresholdIndex.value -> {
                        Offset(0f,0f)
                    }

                    else -> {
                        super.onPreScroll(available, source)
                    }

                }
            }

            /**
             * After a fling, the row snaps to the threshold item.
             */
            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                // Scrolls with offset 0, so the chosen card lines up with the start content
                // padding.
                lazyListState.animateScrollToItem(thresholdIndex.value)
                return super.onPostFling(consumed, available)
            }
        }
    }
    BoxWithConstraints {
        // True only when the first event is a Card whose unifiedEvent is a LoadingUnifiedEvent; an
        // empty list gives false.
        val loading = list.firstOrNull()?.let { it is SwimlaneEvent.Card && it.unifiedEvent is LoadingUnifiedEvent } ?: false
        val horizontalPadding = dimensionResource(id = R.dimen.swimlane_title_horizontal_padding)
        val width = calculateWidth(model.cardSize, LocalContext.current)
        // The end padding lets the last card scroll to the same start position as the others. With
        // a 360dp row, 16dp start padding and a 280dp card, the end padding is 64dp; while loading
        // it is 0.
        val endPadding = if (loading)  0.dp
        else maxWidth - horizontalPadding - width


        // PaddingValues rejects negative values, so a card wider than the space left yields 0
        // here.
        val contentPadding = PaddingValues(start = horizontalPadding, end = endPadding.coerceAtLeast(0.dp))
        LazyRow(
            modifier = Modifier.nestedScroll(connection = nestedScroll).testTag("Recent Channels"),
            state = lazyListState,
            contentPadding = contentPadding,
            horizontalArrangement =
                Arrangement.spacedBy(dimensionResource(id = R.dimen.horizontal_card_padding)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Card and BindCard events share CardComponentBind with a required width. ViewAll and
            // Banner events still form items but draw nothing.
            itemsIndexed(list, contentType = SwimlaneEvent.contentType) { _, swipeItem ->

                when (swipeItem) {
                    is SwimlaneEvent.Card,
                    is SwimlaneEvent.BindCard -> {
                        CardComponentBind(
                            swipeItem,
                            context,
                            model,
                            width,
                            Modifier.animateItemPlacement().requiredWidth(),
                            details
                        )
                    }
                    is SwimlaneEvent.Loading -> {
                        CardLoadingItem(
                            cardProperties = model,
                            width = width,
                            Modifier.animateItemPlacement()
                        )
                    }
                    is SwimlaneEvent.ViewAll, is SwimlaneEvent.Banner -> {}
                }
            }
        }
    }
}

/**
 * Plain, non-snapping card row driven by the caller's state; Card items report through the content
 * callback.
 */
@Suppress("UNUSED_PARAMETER")
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SwimlaneNode(
    viewModel: UiNodeViewModel,
    model: CardNodeProperties,
    list: List<SwimlaneEvent>,
    state: LazyListState,
    content: (UnifiedEvent, AnalyticsSwimlaneDetails, Int, ActionableNode?) -> Unit,
    context: String,
    details: AnalyticsSwimlaneDetails
) {
    val alignment =
            when (model.cardStyle) {
                // FLYOUT cards align to the top of the row; every other style is centred
                // vertically.
                CardStyle.FLYOUT -> Alignment.Top
                else -> Alignment.CenterVertically
            }

    // Every item shares one width derived from the card size, loading placeholders included.
    val width = calculateWidth(model.cardSize, LocalContext.current)

    LazyRow(
        state = state,
        contentPadding =
            PaddingValues(
                horizontal = dimensionResource(id = R.dimen.swimlane_title_horizontal_padding)
            ),
        horizontalArrangement =
            Arrangement.spacedBy(dimensionResource(id = R.dimen.horizontal_card_padding)),
        verticalAlignment = alignment
    ) {
        itemsIndexed(list, contentType = SwimlaneEvent.contentType) { index, swipeItem ->
            when (swipeItem) {
                is SwimlaneEvent.Card -> {
                    // The callback forwards the analytics details, row index and node it receives.
                    // It replaces the event argument with this item's own unifiedEvent.
                    CardComponent(
                            swipeItem,
                            context,
                            model,
                            width,
                            Modifier.animateItemPlacement(),
                        details) { unifiedEvent, analyticsSwimlaneDetails, rowIndex, actionalbeNode->
                            content(swipeItem.unifiedEvent, analyticsSwimlaneDetails, rowIndex, actionalbeNode)
                        }
                }
                is SwimlaneEvent.BindCard -> {
                    // BindCard items get no callback, so content is never called for them.
                    CardComponentBind(
                            swipeItem,
                            context,
                            model,
                            width,
                            Modifier.animateItemPlacement(),
                        details)
                }
                is SwimlaneEvent.Loading -> {
                    CardLoadingItem(cardProperties = model, width = width, modifier = Modifier.animateItemPlacement())
                }
                is SwimlaneEvent.ViewAll, is SwimlaneEvent.Banner -> {}
            }
        }
    }
}

/**
 * Renders a card swimlane when the node has a component, otherwise a banner swimlane from its
 * components. It renders nothing when both are null.
 */
@Composable
fun SwimlaneNodeRenderer(
    viewModel: UiNodeViewModel,
    uiNode: SwimlaneNode,
    position: Int?,
    modifier: Modifier = Modifier
) {
    // Looked up by the node's hashCode; a missing entry leaves listState null.
    val response = viewModel.response[uiNode.hashCode()]
    // collectAsState recomposes this renderer whenever the held value changes, so the row follows
    // new events.
    val listState = response?.collectAsState()
    // The elvis runs only when component is null. CardSwimlane returns Unit, so the card branch
    // never yields null, and a missing list exits the whole function through the return.
    uiNode.component?.let {
        // A card swimlane without a loaded list renders nothing yet
        val list = listState?.value as? List<SwimlaneEvent> ?: return
        CardSwimlane( list, uiNode, viewModel, position, modifier)
    }?: uiNode.components?.let { node ->
        BannerSwimlane(viewModel, node , uiNode.carousel ?: false, rememberLazyListState(),modifier)
    }
}
