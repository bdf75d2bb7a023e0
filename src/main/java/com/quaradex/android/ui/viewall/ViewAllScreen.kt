/*
 * Shows a view model's Resource state as a full-screen loading view, an error view, or a lazy grid
 * of events. In the grid, each Card event becomes either a favorites tile that goes back and then
 * launches live TV, or a poster tile that opens a product page. Any other event becomes a blank
 * placeholder. The grid reports the index of its last visible item, and only an
 * OnDemandViewAllViewModel receives it, through scrolledTo.
 */
package com.quaradex.android.ui.viewall

import android.app.Activity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import com.RenbeVik.R
import com.velbelix.common.cards.data.CardImageType
import com.velbelix.data.models.home.SwimlaneContextType
import com.velbelix.util.Resource
import com.quaradex.android.ui.cards.ImageTile
import com.quaradex.android.ui.cards.gridnetworkcards.GridNetworkTile
import com.quaradex.android.ui.cards.gridnetworkcards.GridNetworkTileModelFactory
import com.quaradex.android.ui.error.ErrorScreen
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.loading.LoadingScreen
import com.quaradex.android.ui.ondemand.ThreeSizedLazyVerticalGrid
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.SpectrumKiteTheme

@Composable
private fun FavoritesLoadedCard(card: ViewAllEvent.Card, activity: Activity) {
    // The dispatcher is null when no owner is provided, so the back press is skipped but live TV
    // still launches.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // On click, back is dispatched first, then live TV launches with the event's guide service id
    // and channel number.
    GridNetworkTile(
        model = GridNetworkTileModelFactory.from(card.unifiedEvent),
        onClick = {
            dispatcher?.onBackPressed()
            FlowControllerFactory.navigationFlowController.launchLiveTv(
                activity,
                card.unifiedEvent.tmsGuideServiceId,
                card.unifiedEvent.channelNumber
            )
        }
    )
}

@Composable
private fun LoadedCard(card: ViewAllEvent.Card, activity: Activity) {
    // BoxWithConstraints supplies maxWidth, which is passed to ImageTile as the width of the grid
    // cell.
    BoxWithConstraints {
        ImageTile(
            card.unifiedEvent,
            CardImageType.POSTER,
            null,
            maxWidth,
            false,
            null
        ) {
            FlowControllerFactory.navigationFlowController
                .launchProductPage(activity, card.unifiedEvent)
        }
    }
}

@Composable
private fun LoadingCard(
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius))
    // The placeholder is an empty Surface whose height follows its width at 2:3, so a 120dp-wide
    // cell gives a 180dp-tall card.
    Surface(
        modifier
            .aspectRatio(2f / 3f),
        shape = shape
    ) {
    }
}

@Preview
@Composable
private fun PreviewLoadingCard() {
    SpectrumKiteTheme {
        LoadingCard()
    }
}

@Composable
fun ViewAllScreen(
    viewModel: ViewAllViewModel,
    contextType: String?
) {
    Box(
        modifier = Modifier.background(color = KiteColor.darkBlue30),
        contentAlignment = Alignment.TopStart
    ) {
        // collectAsState recomposes on each new state. The safe cast means other view model types
        // ignore scroll reports.
        when (val state = viewModel.state.collectAsState().value) {
            is Resource.Loading -> LoadingScreen(state.loadingMessage)
            is Resource.Error -> ErrorScreen(state.errorCodeKey)
            is Resource.Success -> ViewAllSuccess(state.data, contextType) {
                (viewModel as? OnDemandViewAllViewModel)?.scrolledTo(it)
            }
        }
    }
}

@Composable
private fun ViewAllSuccess(
    events: List<ViewAllEvent>,
    contextType: String?,
    onIndexVisible: (Int) -> Unit
) {
    // Without an Activity context nothing is drawn, because both card kinds need an Activity to
    // navigate.
    val activity = LocalContext.current as? Activity ?: return
    val gridState = rememberLazyGridState()
    ThreeSizedLazyVerticalGrid(gridState = gridState) {
        items(events) { event ->
            when (event) {
                is ViewAllEvent.Card -> {
                    // The raw string is compared, so a null or any other contextType falls back to
                    // poster cards.
                    if (contextType == SwimlaneContextType.Favorites.value) {
                        FavoritesLoadedCard(card = event, activity = activity)
                    } else {
                        LoadedCard(card = event, activity = activity)
                    }
                }

                else -> {
                    // Every non-Card event shows a placeholder in its grid cell.
                    LoadingCard()
                }
            }
        }
    }

    // Report the index of the last visible grid item on every recomposition
    val indexOfLastVisibleItem by remember {
        // The index is null when no items are visible.
        derivedStateOf { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
    }
    // A null index skips the callback. A non-null index is reported again on any recomposition,
    // even if it has not changed.
    indexOfLastVisibleItem?.let(onIndexVisible)
}
