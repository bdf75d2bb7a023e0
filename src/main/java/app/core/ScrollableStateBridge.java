/*
 * Static bridges for ScrollableState: both direction checks always report true, and
 * scrollWithDefaults settles the priority before calling the state's own scroll.
 */
package app.core;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.gestures.ScrollableState;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public abstract class ScrollableStateBridge {
    public static boolean canScrollBackwardBase(ScrollableState $this) {
        return true;
    }

    public static boolean canScrollForwardBase(ScrollableState $this) {
        return true;
    }

    public static boolean canScrollBackward(ScrollableState $this) {
        return canScrollBackwardBase($this);
    }

    public static boolean canScrollForward(ScrollableState $this) {
        return canScrollForwardBase($this);
    }

    public static Object scrollWithDefaults(ScrollableState self, MutatePriority priority, Function2 block, Continuation continuation, int mask, Object marker) {
        // A non-null marker is rejected before any other argument is read.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: scroll");
        }
        // Bit 0 of mask decides the priority: mask 1 replaces the passed value with
        // MutatePriority.Default, mask 0 keeps it; higher bits are ignored.
        if ((mask & 1) != 0) {
            priority = MutatePriority.Default;
        }
        return self.scroll(priority, block, continuation);
    }
}
