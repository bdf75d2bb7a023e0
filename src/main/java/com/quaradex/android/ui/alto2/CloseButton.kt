/*
 * Renders an icon-only, round secondary close button and passes its taps straight to the caller's
 * onClick.
 */
package com.quaradex.android.ui.alto2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.lanrofen.kite.R
import com.quaradex.android.ui.common.KiteButton2
import com.quaradex.android.ui.common.KiteButton2Defaults

@Composable
internal fun CloseButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // With label null only the icon, enlarged to 24 dp, is drawn, so the localized content
    // description is the button's only accessible text.
    KiteButton2(
        label = null,
        icon = painterResource(id = R.drawable.ki_x),
        onClick = onClick,
        contentDescription = stringResource(com.RenbeVik.R.string.close_button),
        modifier = modifier,
        style = KiteButton2Defaults.roundSecondaryStyle.copy(iconSize = 24.dp)
    )
}
