/*
 * Renders the home screen as a vertical lazy list with one swimlane row per Result, passing each
 * row analytics details and card events. The events come from toSwimlaneEvents, which numbers each
 * card's position and decides whether a view-all entry is offered. ScrollToTopSwimLaneIfNecessary
 * uses the same list state as the lazy list, so it can animate that list back to its first row.
 */
package com.quaradex.android.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.fragment.app.FragmentActivity

import com.RenbeVik.R
import com.lanrofen.analytics.definitions.select.AnalyticsSwimlaneDetails
import com.velbelix.api.extensions.isNullOrEmpty
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.common.cards.data.CardComponents
import com.velbelix.common.cards.data.CardImageType
import com.velbelix.common.extensions.cardComponents
import com.velbelix.common.extensions.getImageType
import com.velbelix.common.home.Result
import com.velbelix.data.models.home.ActionComponentName
import com.quaradex.android.extensions.addViewAll
import com.quaradex.android.extensions.filterByMaxItems
import com.quaradex.android.ui.cards.Swimlane
import com.quaradex.android.ui.model.SwimlaneEvent
import com.quaradex.android.util.recomposeOnChange

import kotlinx.coroutines.launch

internal const val HOME_ALL_SWIM_LANES_CONTAINER_TEST_TAG = "HomeSwimlanes"

/**
 * Display all swimlanes from its model list
 * @param displayResultList
 */
@Composable
internal fun Home(
    displayResultList: List<Result>,
) {
    PresentationFactory.getParentalControlsPresentationData().parentalControlsUpdatedSubject.recomposeOnChange()
    // Without a FragmentActivity context the function returns here and renders nothing, because
    // toSwimlaneEvents needs the activity.
    val activity = LocalContext.current as? FragmentActivity ?: return
    val state = rememberLazyListState()
    ScrollToTopSwimLaneIfNecessary(state)
    LazyColumn(
        modifier = Modifier.testTag(HOME_ALL_SWIM_LANES_CONTAINER_TEST_TAG),
        state = state,
        contentPadding = PaddingValues(
            top = dimensionResource(R.dimen.swimlane_padding_top),
            bottom = dimensionResource(R.dimen.swimlane_padding_bottom)
        ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.swimlane_vertical_spacing)),
    ) {
        // swimLaneIndex is the item key, so no two results may share it: a lazy list rejects
        // duplicate keys.
        items(
            count = displayResultList.size,
            key = { displayResultList[it].swimLaneIndex },
            contentType = { null },
        ) {
            val result = displayResultList[it]
            // Missing swimlane data falls back to an empty title, an empty CardComponents and the
            // HERO image type.
            Swimlane(
                analyticsSwimlaneDetails = AnalyticsSwimlaneDetails(
                    subSectionItemCount = displayResultList.size,
                    subSectionIndex = result.swimLaneIndex,
                    subSectionName = result.swimLane.title,
                    swimlaneContext = result.swimLane.context
                ),
                title = result.swimLane.title ?: "",
                vertical = true,
                cards = result.swimLane.cardComponents ?: CardComponents(),
                cardImageType = result.swimLane.getImageType ?: CardImageType.HERO,
                expressPlay = result.swimLane.expressPlay,
                swimlaneEvents = result.toSwimlaneEvents(activity)
            )
        }
    }
}

/**
 * Scrolls the list back to the first swim lane when it has left the top without the user having scrolled it.
 * */
@Composable
fun ScrollToTopSwimLaneIfNecessary(state: LazyListState) {
    // derivedStateOf makes readers recompose only when this boolean flips, not on every scroll
    // offset change.
    val isAtTop = remember { derivedStateOf { state.firstVisibleItemIndex == 0 && state.firstVisibleItemScrollOffset == 0 } }
    val coroutineScope = rememberCoroutineScope()
    val isScrolling = remember { mutableStateOf(false) }
    // Once any scroll in progress is seen, this stays true for as long as the composable remains
    // in the composition, so the effect key below stays false from then on.
    isScrolling.value = isScrolling.value || state.isScrollInProgress
    // The effect restarts each time the key value changes, and every start launches a scroll to
    // item 0.
    LaunchedEffect(!isScrolling.value && !isAtTop.value) {
        coroutineScope.launch {
            state.animateScrollToItem(0)
        }
    }
}

internal fun Result.toSwimlaneEvents(activity: FragmentActivity): List<SwimlaneEvent> =
    events.mapIndexed { index, event ->
        event.position = index
        // Each event's position is set to its index in the full events list before filtering, so
        // positions follow the original order.
        SwimlaneEvent.Card(event)
    }
        .run {
            // For example, a view-all icon tile with maxItems 10 and 15 events gives true. With 8
            // events and an empty uri it gives false.
            val showViewAll =
                (swimLane.actionTile?.componentName == ActionComponentName.VIEW_ALL_ICON && (swimLane.maxItems < events.size || !uri.isNullOrEmpty()))
            // addViewAll receives the original events rather than the filtered list.
            filterByMaxItems(swimLane.maxItems)
                .addViewAll(showViewAll, events, swimLane, uri, activity)
        }
