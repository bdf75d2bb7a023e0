/*
 * Compose overlays drawn over the Live TV player: one for fullscreen playback and one for the
 * smaller embedded player. The fullscreen overlay reads a state flow from
 * LiveTvPlayerOverlayViewModel and recomposes on each new state. It stacks gradients, a title
 * lockup, a recent-channels button and a bottom column of times, progress and actions inside one
 * Box. The embedded overlay shows only a gradient with a bottom row of control icons. The
 * recent-channels click goes to a view model taken from ViewModelFactory, not to the overlay view
 * model passed in.
 */
package com.quaradex.android.ui.player.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.RenbeVik.R
import com.velbelix.api.extensions.getString
import com.velbelix.data.utils.TimeFormat
import com.velbelix.data.utils.TimeUtility
import com.quaradex.android.ui.cards.SquareProgressBar
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle
import com.quaradex.android.ui.viewmodel.ViewModelFactory

/*
 * Overlay for Live TV player when in fullscreen
 */
@Composable
fun LiveTvFullscreenPlayerOverlay(
    overlayViewModel: LiveTvPlayerOverlayViewModel,
    navigateToPlayerActionsOverflow: () -> Unit,
    isTitleVisible: Boolean
) {
    // collectAsState subscribes to uiState for as long as this composable is in the composition;
    // each new value recomposes every child that reads overlayUiState.
    val overlayUiState by overlayViewModel.uiState.collectAsState()

    // Box children are drawn in declaration order, so the gradients come first and the text and
    // buttons added later draw on top of them.
    Box(Modifier.fillMaxSize()) {
        // Add a gradient at the top
        FullscreenPlayerTopGradient(Modifier.align(Alignment.TopStart))

        // Add a gradient at the bottom
        FullscreenPlayerBottomGradient(Modifier.align(Alignment.BottomStart))

        // Lockup with back button
        TitleLockup(
            state = TitleLockupState(
                title = overlayUiState.programTitle,
                metadata = overlayUiState.metaData,
                showRecording = overlayUiState.showRecording,
                showStartOverIcon = overlayUiState.showStartOver
            ),
            iconsAreVisible = isTitleVisible,
            onBackClicked = { overlayViewModel.backButtonClicked() }
        )

        // This button shares the top edge with the title lockup; only this one is given an
        // explicit TopEnd alignment.
        ViewRecentChannelsButton(Modifier.align(Alignment.TopEnd))

        // wrapContentHeight keeps the column only as tall as its two rows, so it sits at the
        // bottom and leaves the rest of the video uncovered.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Raw UTC seconds are passed in; conversion to displayed clock times happens inside
            // TimesAndProgressRow.
            TimesAndProgressRow(
                overlayUiState.startTimeUtcSeconds,
                overlayUiState.endTimeUtcSeconds,
                overlayUiState.progress
            )
            LiveTvFullscreenActionsRow(overlayUiState, navigateToPlayerActionsOverflow)
        }
    }
}

@Composable
fun LiveTvPlayerOverlay(
    overlayViewModel: LiveTvPlayerOverlayViewModel,
    navigateToPlayerActionsOverflow: () -> Unit
) {

    // Arrangement.Bottom pushes the single control row to the bottom of the full-size gradient
    // background.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(getPlayerOverlayGradient()),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    )
    {
        Row(
            modifier = Modifier
                .padding(start = 24.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            PlayerOverlayPopOut(overlayViewModel, true, true)
            // The weighted Spacer takes all leftover width, which pins the pop-out control to the
            // start and groups mute, expand and overflow at the end.
            Spacer(modifier = Modifier.weight(1f))
            PlayerOverlayMute()
            PlayerExpand(overlayViewModel)
            // The analytics event is logged before navigation, so it is recorded on every overflow
            // tap.
            PlayerActionsOverflowIcon(onClick = {
                PlayerOverlayAnalytics.selectActionLiveTvOverFlowMenu()
                navigateToPlayerActionsOverflow()
            })
        }
    }
}

@Composable
private fun TimesAndProgressRow(
    startTimeUtcSeconds: Long,
    endTimeUtcSeconds: Long,
    progress: Int
) {
    Box(
        modifier = Modifier
            .padding(start = 48.dp, end = 48.dp, bottom = 10.dp)
            .height(32.dp)
            .fillMaxWidth()
    ) {
        // The display time zone is read once and used for both labels, so start and end times are
        // formatted in the same zone.
        val timeZone = TimeUtility.getDisplayTimeZone()

        Text(
            text = TimeFormat.HRS_MINS_PATTERN.format(startTimeUtcSeconds, timeZone),
            modifier = Modifier.align(Alignment.TopStart),
            style = KiteTextStyle.caption1,
        )
        Text(
            text = TimeFormat.HRS_MINS_PATTERN.format(endTimeUtcSeconds, timeZone),
            modifier = Modifier.align(Alignment.TopEnd),
            style = KiteTextStyle.caption1,
        )
        // Both time labels align to the top of the 32dp box and the progress bar to the bottom,
        // which keeps them from overlapping.
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            SquareProgressBar(progress, true)
        }
    }
}

@Composable
private fun ViewRecentChannelsButton(modifier: Modifier) {
    Row(
        modifier = modifier
            .wrapContentWidth()
            .height(48.dp)
            .clickable {
                ViewModelFactory.recentChannelsOverlayViewModel.viewRecentChannelsClicked()
            }
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null because the Text beside it already supplies the label for
        // accessibility.
        Icon(
            painter = painterResource(com.lanrofen.kite.R.drawable.ki_reminder),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = KiteColor.white
        )
        Text(
            text = getString(R.string.view_recent_channels),
            color = KiteColor.gray10,
            style = KiteTextStyle.body
        )
    }
}
