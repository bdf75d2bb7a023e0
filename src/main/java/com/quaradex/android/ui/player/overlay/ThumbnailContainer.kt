package com.quaradex.android.ui.player.overlay

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import com.quaradex.android.ui.theme.KiteColor

private val ThumbnailWidth = 160.dp
private val ThumbnailHeight = 90.dp

/**
 * The seek bar's thumbnail while it is dragged: the sprite of the position above its caption (the
 * time), moved along the bar's width with the position.
 */
@Composable
fun ThumbnailContainer(vodSeekBarState: VodSeekBarState, modifier: Modifier = Modifier) {
    val thumbnail = vodSeekBarState.thumbnail
    if (!vodSeekBarState.isThumbnailVisible || thumbnail == null) return
    BoxWithConstraints(modifier.fillMaxWidth()) {
        val x = (maxWidth - ThumbnailWidth).coerceAtLeast(0.dp) * vodSeekBarState.primaryScalar.coerceIn(0f, 1f)
        Column(Modifier.offset(x = x), horizontalAlignment = Alignment.CenterHorizontally) {
            Image(bitmap = thumbnail.asImageBitmap(), contentDescription = null, modifier = Modifier.size(ThumbnailWidth, ThumbnailHeight))
            Text(text = vodSeekBarState.thumbnailCaption, color = KiteColor.white)
        }
    }
}
