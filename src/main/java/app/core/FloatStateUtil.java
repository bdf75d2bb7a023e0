/*
 * Reads a Compose FloatState in three forms: as a boxed Float, as its generic value, or as a
 * primitive float.
 */
package app.core;

import androidx.compose.runtime.FloatState;

public abstract class FloatStateUtil {
    public static Float boxedFloatValue(FloatState $this) {
        return $this.getFloatValue();
    }

    public static Object rawValue(FloatState $this) {
        return $this.getValue();
    }

    public static float floatValue(FloatState $this) {
        // Unboxes the boxed value again, so the result equals getFloatValue().
        return boxedFloatValue($this).floatValue();
    }
}
