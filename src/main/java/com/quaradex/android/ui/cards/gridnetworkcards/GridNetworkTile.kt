package com.quaradex.android.ui.cards.gridnetworkcards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import com.RenbeVik.R
import com.quaradex.android.ui.cards.BlockedBadge
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle

/**
 * A network's square tile in a grid: its logo and name, dimmed when it can't be watched here (out of
 * home or not in the package), with a badge when parental controls block it.
 */
@Composable
fun GridNetworkTile(model: GridNetworkTileModel, onClick: () -> Unit) {
    val alpha = if (model.isOutOfHome || model.isUnentitled) 0.4f else 1f
    Surface(
        modifier = Modifier.aspectRatio(1f).clickable { onClick() },
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)),
        color = KiteColor.darkBlue28
    ) {
        Column(modifier = Modifier.alpha(alpha).padding(dimensionResource(R.dimen.network_tile_image_padding))) {
            AsyncImage(model = model.networkLogoUri, contentDescription = model.name, modifier = Modifier.weight(1f).fillMaxWidth())
            Text(text = model.callsign.ifEmpty { model.name }, style = KiteTextStyle.caption1, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        if (model.isParentallyBlocked) {
            Box(modifier = Modifier.padding(dimensionResource(R.dimen.card_badge_padding)), contentAlignment = Alignment.TopEnd) {
                BlockedBadge()
            }
        }
    }
}
