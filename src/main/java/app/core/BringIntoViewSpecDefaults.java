/*
 * Returns the library companion's default scroll animation spec and ignores the BringIntoViewSpec
 * instance it is given.
 */
package app.core;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.foundation.gestures.BringIntoViewSpec;

public abstract class BringIntoViewSpecDefaults {
    public static AnimationSpec getDefaultScrollAnimationSpec(BringIntoViewSpec $this) {
        return BringIntoViewSpec.Companion.getDefaultScrollAnimationSpec();
    }
}
