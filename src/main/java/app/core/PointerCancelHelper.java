/*
 * Default behaviour for PointerInputModifierNode members: both flag getters always return false,
 * and both cancel variants just call onCancelPointerInput on the node.
 */
package app.core;

import androidx.compose.ui.node.PointerInputModifierNode;

public abstract class PointerCancelHelper {
    public static boolean getShouldSharePointerInputWithSiblings(PointerInputModifierNode $this) {
        return false;
    }

    public static void cancelPointerInput(PointerInputModifierNode $this) {
        $this.onCancelPointerInput();
    }

    public static void cancelPointerInputOnChange(PointerInputModifierNode $this) {
        $this.onCancelPointerInput();
    }

    public static boolean getAlternateFlag(PointerInputModifierNode $this) {
        return false;
    }
}
