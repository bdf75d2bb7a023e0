/*
 * Static wrappers, each passing one value to Composer.changed and returning its answer unchanged,
 * so a caller picks the overload by method name rather than by argument type. The noOp methods
 * take no arguments and have empty bodies.
 */
package app.core;

import androidx.compose.runtime.Composer;

/**
 * Forwards to the typed Composer.changed overloads.
 */
public abstract class ComposerChangeChecks {

    /**
     * Each typed wrapper calls the primitive changed overload that matches its parameter, so the
     * value is never boxed into an Object before the comparison.
     */
    public static boolean changedBoolean(Composer composer, boolean value) {
        return composer.changed(value);
    }


    public static boolean changedInt(Composer composer, int value) {
        return composer.changed(value);
    }


    public static boolean changedFloat(Composer composer, float value) {
        return composer.changed(value);
    }


    public static boolean changedLong(Composer composer, long value) {
        return composer.changed(value);
    }


    public static boolean changedShort(Composer composer, short value) {
        return composer.changed(value);
    }


    public static boolean changedDouble(Composer composer, double value) {
        return composer.changed(value);
    }


    public static boolean changedByte(Composer composer, byte value) {
        return composer.changed(value);
    }


    public static boolean changedChar(Composer composer, char value) {
        return composer.changed(value);
    }



    /**
     * Every reference type goes through the Object overload, including boxed primitives that
     * callers pass as objects.
     */
    public static boolean changedObject(Composer composer, Object value) {
        return composer.changed(value);
    }

    public static void noOpByte() {
    }

    public static void noOpChar() {
    }

    public static void noOpDouble() {
    }

    public static void noOpFloat() {
    }

    public static void noOpInt() {
    }

    public static void noOpLong() {
    }

    public static void noOpShort() {
    }

    public static void noOpBoolean() {
    }

    public static void noOpObject() {
    }
}
