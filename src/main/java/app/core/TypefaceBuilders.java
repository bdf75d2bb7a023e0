package app.core;

import android.graphics.Typeface;

import java.io.File;

public abstract class TypefaceBuilders
{
    /**
     * Returns a new Typeface.Builder for the given font file on each call.
     */
    public static Typeface.Builder fromFile(File file)
    {
        return new Typeface.Builder(file);
    }
}
