package com.quaradex.android.ui.player.overlay

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.RenbeVik.R
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle

/** What the title lockup shows: the program, its metadata line, and whether it records or can start over. */
data class TitleLockupState(
    val title: String,
    val metadata: String,
    val showRecording: Boolean,
    val showStartOverIcon: Boolean
)

/**
 * The full-screen player's title block at the top: a back button (while the icons show), the
 * program title with a red dot when it records and the start-over icon when it can start over,
 * and its metadata below.
 */
@Composable
fun TitleLockup(state: TitleLockupState, iconsAreVisible: Boolean, onBackClicked: () -> Unit) {
    Row(Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp), verticalAlignment = Alignment.Top) {
        if (iconsAreVisible) {
            Text(
                text = stringResource(R.string.player_overlay_back),
                color = KiteColor.white,
                style = KiteTextStyle.body,
                modifier = Modifier.clickable(onClick = onBackClicked).padding(end = 16.dp, top = 4.dp)
            )
        }
        Column {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(text = state.title, color = KiteColor.white, style = KiteTextStyle.title4)
                if (state.showRecording) {
                    Box(Modifier.size(10.dp).background(KiteColor.red10, CircleShape))
                }
                if (state.showStartOverIcon && iconsAreVisible) {
                    Image(
                        painter = painterResource(com.lanrofen.kite.R.drawable.ki_start_over),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        colorFilter = ColorFilter.tint(KiteColor.white)
                    )
                }
            }
            Text(text = state.metadata, color = KiteColor.white, style = KiteTextStyle.caption1)
        }
    }
}
