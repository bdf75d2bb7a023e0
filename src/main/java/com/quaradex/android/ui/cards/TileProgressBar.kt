/*
 * Two composables draw a horizontal Material progress bar for an integer percentage: the round one
 * is padded, has rounded ends and sits on a transparent surface, while the square one fills the
 * width with no padding or clipping. Both show the bar only for progress 1 to 99 unless alwaysShow
 * is true. Both replace the bar's accessibility semantics with a single "N %" description.
 */
package com.quaradex.android.ui.cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview
import com.RenbeVik.R
import com.quaradex.android.ui.theme.KiteColor

@Preview
@Composable
private fun RoundPreview() {
   // At 50 the preview passes the visibility check and draws a half-filled bar.
   RoundProgressBar(50, false)
}

@Composable
fun RoundProgressBar(progress: Int, alwaysShow: Boolean=false) {
    // until excludes 100, so with alwaysShow false, progress 0 or 100 draws nothing, while 1
    // through 99 draws the bar.
    if ((progress in 1 until 100) || alwaysShow) {
        Surface(
            // Replace the child semantics with a single percentage description
            modifier = Modifier.clearAndSetSemantics {
                contentDescription = "$progress %"
            },
            color = Color.Transparent
        ) {
            // Dividing by 100.0f maps the integer to the indicator's fraction, for example 50
            // becomes 0.5f.
            LinearProgressIndicator(
                progress = progress / 100.0f,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.progress_bar_padding),
                        top = dimensionResource(R.dimen.progress_bar_padding_top),
                        end = dimensionResource(R.dimen.progress_bar_padding),
                        bottom = dimensionResource(R.dimen.progress_bar_padding),
                    )
                    .height(dimensionResource(R.dimen.progress_bar_height))
                    .fillMaxWidth()
                    .clip(CircleShape),
                color = KiteColor.blue10,
                backgroundColor = KiteColor.gray10.copy(alpha = 0.24f)
            )
        }
    }
}

@Preview
@Composable
private fun SquarePreview() {
   SquareProgressBar(50, false)
}

@Composable
fun SquareProgressBar(progress: Int, alwaysShow: Boolean=false) {
    // The same visibility rule as the round bar applies here.
    if ((progress in 1 until 100) || alwaysShow) {
        // No color is given, so this Surface keeps its default background instead of the round
        // bar's transparent one.
        Surface(
            // Replace the child semantics with a single percentage description
            modifier = Modifier.clearAndSetSemantics {
                contentDescription = "$progress %"
            }
        ) {
            LinearProgressIndicator(
                progress = progress / 100.0f,
                modifier = Modifier
                    .height(dimensionResource(R.dimen.progress_bar_height))
                    .fillMaxWidth(),
                color = KiteColor.blue10,
                backgroundColor = KiteColor.gray10.copy(alpha = 0.24f)
            )
        }
    }
}
