/*
 * Bracketing hooks around applying changes to a Compose Applier: beginApplyChanges and
 * endApplyChanges do nothing, and beginApply and endApply just forward to them.
 */
package app.core;

import androidx.compose.runtime.Applier;

public abstract class ApplierHelper {
    public static void beginApplyChanges(Applier $this) {
    }

    public static void endApplyChanges(Applier $this) {
    }

    public static void beginApply(Applier $this) {
        beginApplyChanges($this);
    }

    public static void endApply(Applier $this) {
        endApplyChanges($this);
    }
}
