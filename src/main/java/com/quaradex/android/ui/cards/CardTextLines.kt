package com.quaradex.android.ui.cards

import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import com.RenbeVik.R
import com.velbelix.common.extensions.isCurrentlyAiring
import com.velbelix.data.models.home.SwimlaneContextType
import com.velbelix.data.models.uiNode.uiNodes.DftaType
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.ui.theme.KiteTextStyle

/**
 * The eyebrow above a card's title: "LIVE" while it airs, else the network's name in live lanes.
 */
@Composable
fun getEyebrowText(event: UnifiedEvent, swimlaneContext: String?): String? = when {
    event.isCurrentlyAiring() -> androidx.compose.ui.res.stringResource(R.string.card_badge_live)
    swimlaneContext == SwimlaneContextType.LinearOnNow.value -> event.network?.name
    else -> null
}

/**
 * A card's second line: the episode (S1 E2 and its title), or the airing's network, as [dftaType] says.
 */
fun getDftaLine2Text(event: UnifiedEvent, dftaType: DftaType?): String? {
    val details = event.details
    return when {
        dftaType == DftaType.Airing -> event.network?.name
        details != null && details.seasonNumber > 0 && details.episodeNumber > 0 ->
            "S${details.seasonNumber} E${details.episodeNumber}"
        else -> event.network?.name
    }
}

/**
 * The second line as TalkBack reads it: "Season 1 Episode 2" in place of "S1 E2".
 */
fun getDftaLine2ContentDescription(event: UnifiedEvent): String? {
    val details = event.details ?: return null
    if (details.seasonNumber <= 0 || details.episodeNumber <= 0) return null
    return "Season ${details.seasonNumber} Episode ${details.episodeNumber}"
}

/**
 * The logo of the event's network, [size] square.
 */
@Composable
fun NetworkIcon(event: UnifiedEvent, size: Dp = dimensionResource(R.dimen.card_badge_padding) * 3, alpha: Float = 1f) {
    AsyncImage(
        model = event.network?.logoUriDarkBg,
        contentDescription = event.network?.name,
        modifier = Modifier.size(size).alpha(alpha)
    )
}

/**
 * A trending card's rank.
 */
@Composable
fun TrendingIcon(text: String) {
    Text(text = text, style = KiteTextStyle.title5, color = KiteColor.yellow20)
}

/**
 * Where a live game airs: its network (call sign) and channel number, e.g. "ESPN • Ch 206".
 */
fun getLinearAssetTableOfTrust(event: UnifiedEvent): String =
    listOfNotNull(event.network?.callsign ?: event.network?.name, event.channelNumber?.let { "Ch $it" }).joinToString(" • ")
