/*
 * Static spacing helpers for a horizontal Arrangement: both ignore the instance and return zero,
 * the second by delegating to the first.
 */
package app.core;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.Dp;

public abstract class ArrangementSpacing {
    public static float zeroHorizontalSpacing(Arrangement.Horizontal instance) {
        return 0f; // Dp(0): a Dp is its float value
    }

    public static float horizontalSpacing(Arrangement.Horizontal instance) {
        return zeroHorizontalSpacing(instance);
    }
}
