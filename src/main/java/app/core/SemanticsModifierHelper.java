/*
 * Static forms of the Modifier operations on SemanticsModifier. The any, all, fold and then
 * helpers forward straight to the receiver. The id helpers return a fixed -1 without reading the
 * receiver.
 */
package app.core;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.SemanticsModifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Forwards the default methods of a SemanticsModifier.
 */
public abstract class SemanticsModifierHelper {

    public static int defaultId(SemanticsModifier receiver) {
        return -1;
    }

    public static boolean anyMatch(SemanticsModifier receiver, Function1 func) {
        return receiver.any(func);
    }

    public static boolean allMatch(SemanticsModifier receiver, Function1 func) {
        return receiver.all(func);
    }

    public static Object foldIn(SemanticsModifier receiver, Object obj, Function2 func) {
        return receiver.foldIn(obj, func);
    }

    public static Object foldOut(SemanticsModifier receiver, Object obj, Function2 func) {
        return receiver.foldOut(obj, func);
    }

    /**
     * Goes through defaultId, so it also always returns -1.
     */
    public static int idOf(SemanticsModifier receiver) {
        return defaultId(receiver);
    }

    /**
     * The result chains the receiver first and other after it.
     */
    public static Modifier mergeWith(SemanticsModifier receiver, Modifier other) {
        return receiver.then(other);
    }
}
