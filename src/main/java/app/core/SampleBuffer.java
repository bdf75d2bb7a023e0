/*
 * A static three-slot int array whose first slot is 1 and whose other slots are 0; its length
 * comes from IntArrays.copyFirst(3).
 */
package app.core;

public abstract class SampleBuffer {
    public static final int[] buffer;

    static {
        buffer = new int[IntArrays.copyFirst(3).length];
        buffer[0] = 1;
    }
}
