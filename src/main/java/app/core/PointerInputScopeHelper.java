/*
 * Default members and unit conversions for a PointerInputScope. Size and flag fall back to fixed
 * defaults: size is the packed zero Size, and the flag reads false while its setters do nothing.
 * Every conversion forwards the scope to a helper. toDp goes to FontScaleUtils.spToPx and
 * toPackedSize to FontScaleUtils.dpToSp, and all the others go to the matching DensityHelper
 * method.
 */
package app.core;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.unit.DpRect;

public abstract class PointerInputScopeHelper {
    public static long getDefaultSize(PointerInputScope $this) {
        // The packed zero Size, so any scope using this default reports a zero width and height.
        return Size.Companion.getZero_NH_jbRc();
    }

    public static boolean getDefaultFlag(PointerInputScope $this) {
        return false;
    }

    /**
     * Discards its argument, so neither setter here can change what getFlag returns, and that
     * stays false.
     */
    public static void setDefaultFlag(PointerInputScope $this, boolean z) {
    }

    /**
     * Always the zero default, whatever the scope's real bounds are.
     */
    public static long getSize(PointerInputScope $this) {
        return getDefaultSize($this);
    }

    public static boolean getFlag(PointerInputScope $this) {
        return getDefaultFlag($this);
    }

    public static int toRoundedPx(PointerInputScope $this, long j) {
        return DensityHelper.toRoundedPx($this, j);
    }

    public static int roundToPxFloat(PointerInputScope $this, float f) {
        return DensityHelper.roundToPxFloat($this, f);
    }

    /**
     * Forwards to the empty setter, so enabling or disabling through this method has no effect.
     */
    public static void setEnabledFlag(PointerInputScope $this, boolean z) {
        setDefaultFlag($this, z);
    }

    /**
     * Delegates to FontScaleUtils.spToPx rather than to DensityHelper, unlike most conversions
     * here.
     */
    public static float toDp(PointerInputScope $this, long j) {
        return FontScaleUtils.spToPx($this, j);
    }

    public static float toPx(PointerInputScope $this, float f) {
        return DensityHelper.toPx($this, f);
    }

    public static float toPxFromInt(PointerInputScope $this, int i) {
        return DensityHelper.toPxFromInt($this, i);
    }

    public static long toPxPacked(PointerInputScope $this, long j) {
        return DensityHelper.toPxPacked($this, j);
    }

    public static float toDpPacked(PointerInputScope $this, long j) {
        return DensityHelper.toDpPacked($this, j);
    }

    public static float toDpFloat(PointerInputScope $this, float f) {
        return DensityHelper.toDpFloat($this, f);
    }

    public static Rect toRect(PointerInputScope $this, DpRect receiver) {
        return DensityHelper.toRect($this, receiver);
    }

    public static long toSizePacked(PointerInputScope $this, long j) {
        return DensityHelper.toSizePacked($this, j);
    }

    /**
     * Delegates to FontScaleUtils.dpToSp rather than to DensityHelper.
     */
    public static long toPackedSize(PointerInputScope $this, float f) {
        return FontScaleUtils.dpToSp($this, f);
    }

    public static long toPackedDp(PointerInputScope $this, float f) {
        return DensityHelper.toPackedDp($this, f);
    }

    public static long toPackedSizeInt(PointerInputScope $this, int i) {
        return DensityHelper.toPackedSizeInt($this, i);
    }
}
