/*
 * Maps Material's small, medium and large shape slots to pill, 8dp-rounded and square corners.
 */
package com.quaradex.android.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val SpectrumShapes = Shapes(
    small = RoundedCornerShape(percent = 50),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(0.dp)
)
