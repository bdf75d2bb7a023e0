package com.quaradex.android.ui.theme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The app's dark Kite look for composed screens: its colours, its background behind the screen (the Kite
 * text styles are white), and its body text as the default text style.
 */
@Composable
fun SpectrumKiteTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = darkColors(
            primary = KiteColor.blue20,
            primaryVariant = KiteColor.blue30,
            secondary = KiteColor.lightBlue20,
            background = KiteColor.darkBlue30,
            surface = KiteColor.darkBlue25,
            error = KiteColor.red10,
            onPrimary = KiteColor.white,
            onBackground = KiteColor.defaultTextColor,
            onSurface = KiteColor.defaultTextColor,
        ),
        typography = Typography(defaultFontFamily = KiteFont, body1 = KiteTextStyle.body, button = KiteTextStyle.button),
    ) {
        Surface(Modifier.fillMaxSize(), color = MaterialTheme.colors.background, content = content)
    }
}
