/*
 * Answers false for both semantics flags on every node, without reading the node.
 */
package app.core;

import androidx.compose.ui.node.SemanticsModifierNode;

public abstract class SemanticsNodeHelper {

    public static boolean isMerging(SemanticsModifierNode node) {
        return false;
    }

    public static boolean isClearAndSetting(SemanticsModifierNode node) {
        return false;
    }
}
