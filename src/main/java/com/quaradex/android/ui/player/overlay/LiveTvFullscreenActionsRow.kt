package com.quaradex.android.ui.player.overlay

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.RenbeVik.R
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.viewmodel.ViewModelFactory

/** The full-screen live player's buttons under the progress: sound, pop out (picture-in-picture), and the actions overflow at the end. */
@Composable
fun LiveTvFullscreenActionsRow(uiState: LiveTvPlayerOverlayViewModel.UiState, navigateToPlayerActionsOverflow: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(start = 36.dp, end = 36.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PlayerOverlayMute()
        PlayerOverlayPopOut(ViewModelFactory.liveTvPlayerOverlayViewModel, showLabel = true)
        Spacer(Modifier.weight(1f))
        PlayerActionsOverflowIcon(onClick = {
            PlayerOverlayAnalytics.selectActionLiveTvOverFlowMenu()
            navigateToPlayerActionsOverflow()
        })
    }
}

/** The button that opens the player's actions (the overflow menu). */
@Composable
fun PlayerActionsOverflowIcon(onClick: () -> Unit) {
    Image(
        painter = painterResource(com.lanrofen.kite.R.drawable.ki_more_horz),
        contentDescription = stringResource(R.string.player_overlay_more_actions),
        modifier = Modifier.getBoxModifier(10.dp).clickable(onClick = onClick).padding(12.dp).size(iconSize),
        colorFilter = ColorFilter.tint(KiteColor.white)
    )
}
