/*
 * Creates a Typeface.Builder reading font data from the given file descriptor, one per call.
 */
package app.core;

import android.graphics.Typeface;

import java.io.FileDescriptor;

public abstract class FileTypefaceBuilders {
    public static Typeface.Builder createTypefaceBuilder(FileDescriptor fd) {
        return new android.graphics.Typeface.Builder(fd);
    }
}
