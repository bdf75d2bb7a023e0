package com.quaradex.android.ui.uinode.compose.banners

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import com.RenbeVik.R
import com.velbelix.data.models.uiNode.dataModels.Action
import com.velbelix.data.models.uiNode.uiNodes.BannerNode
import com.quaradex.android.ui.common.LayoutBreakpoint
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle
import com.quaradex.android.ui.uinode.BannerNodeProperties
import com.quaradex.android.ui.uinode.utils.getImageryNodeUri

/**
 * A banner drawn as a wide tile: its title over its image; a tap runs its action.
 */
@Composable
fun TileBanner(bannerNode: BannerNode, properties: BannerNodeProperties, titlePadding: Dp, onClick: (Action?) -> Unit) {
    val configuration = LocalConfiguration.current
    val breakpoint = LayoutBreakpoint(configuration.screenWidthDp, configuration.screenHeightDp)
    Column {
        bannerNode.title?.let {
            Text(
                text = it,
                style = KiteTextStyle.title5,
                modifier = Modifier.padding(
                    start = titlePadding,
                    end = titlePadding,
                    bottom = dimensionResource(R.dimen.swimlane_title_bottom_padding)
                )
            )
        }
        Surface(
            modifier = Modifier
                .padding(horizontal = titlePadding)
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .clickable { onClick(properties.action) },
            shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)),
            color = KiteColor.darkBlue28
        ) {
            AsyncImage(
                model = properties.backgroundImage?.let { getImageryNodeUri(it, breakpoint) },
                contentDescription = properties.backgroundImage?.accessibility?.a11yLabel,
                contentScale = ContentScale.Crop
            )
        }
    }
}
