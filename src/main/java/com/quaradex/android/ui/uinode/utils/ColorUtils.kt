package com.quaradex.android.ui.uinode.utils

import androidx.compose.ui.graphics.Color
import com.quaradex.android.ui.theme.KiteColor
import com.quaradex.android.util.toComposeColorOrNull

/**
 * A node's colour ("#RRGGBB" or "#AARRGGBB"); the default text colour when it has none or can't be read.
 */
fun getColorFromString(color: String?): Color = color?.toComposeColorOrNull() ?: KiteColor.defaultTextColor
