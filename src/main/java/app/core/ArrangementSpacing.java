package app.core;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.Dp;

public abstract class ArrangementSpacing {
    public static float zeroHorizontalSpacing(Arrangement.Horizontal instance) {
        // Always 0 dp, whatever the arrangement passed.
        return Dp.constructor_impl(0);
    }

    public static float horizontalSpacing(Arrangement.Horizontal instance) {
        return zeroHorizontalSpacing(instance);
    }
}
