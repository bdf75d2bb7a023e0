package com.quaradex.android.ui.alto2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * The internal constructor keeps other modules from building one; only color and padding lack
 * defaults.
 */
@Stable
data class Alto2Style internal constructor(
    val backgroundColor: Color,
    val pageAreaPadding: PaddingValues,
    val titleTextStyle: TextStyle = Alto2Defaults.titleBaseTextStyle,
    val subtitleTextStyle: TextStyle = Alto2Defaults.subtitleTextStyle,
    val bodyTextStyle: TextStyle = Alto2Defaults.bodyBaseTextStyle,
    val legalTextStyle: TextStyle = Alto2Defaults.legalBaseTextStyle
)
