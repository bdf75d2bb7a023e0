/*
 * Holds a fixed four-element sample array and two small int helpers built on it.
 */
package app.core;

public abstract class IntArrays
{
    public static final int[] SAMPLE_VALUES;
    static {
        SAMPLE_VALUES = new int[] {1, 2, 3, 4};
    }

    public static int decrementChecked(int value) {
        if (value == 0) {
            // throw null raises NullPointerException, so zero is rejected instead of becoming -1.
            throw null;
        }
        return value - 1;
    }

    public static int[] copyFirst(int count) {
        int[] result = new int[count];
        // count must lie from 0 to 4. For example, copyFirst(2) gives {1, 2}, while 5 makes
        // arraycopy throw an index exception.
        System.arraycopy(SAMPLE_VALUES, 0, result, 0, count);
        return result;
    }
}
