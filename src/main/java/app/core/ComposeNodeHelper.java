package app.core;

import androidx.compose.ui.node.ComposeUiNode;

/**
 * Calling initialize runs the static block, which also initializes ComposeUiNode.
 */
public abstract class ComposeNodeHelper {

    static {
        // Touches the companion so ComposeUiNode is initialized along with this class.
        ComposeUiNode.Companion companion = ComposeUiNode.Companion;
    }

    /**
     * Ensure class is initialized.
     */
    public static void initialize() {
    }
}
