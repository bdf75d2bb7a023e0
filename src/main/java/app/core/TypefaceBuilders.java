/*
 * Creates Typeface builders either from a font file or from an asset path in an asset manager,
 * returning a new builder on every call.
 */
package app.core;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.File;

public abstract class TypefaceBuilders
{
    public static Typeface.Builder fromFile(File file)
    {
        return new Typeface.Builder(file);
    }

    public static Typeface.Builder createTypefaceBuilder(AssetManager mgr, String path) {
        return new android.graphics.Typeface.Builder(mgr, path);
    }
}
