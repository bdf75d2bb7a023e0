package app.core;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public abstract class TypefaceBuilders2 {
    /**
     * The path is resolved inside the AssetManager; needs API 26 or later.
     */
    public static Typeface.Builder createTypefaceBuilder(AssetManager mgr, String path) {
        return new android.graphics.Typeface.Builder(mgr, path);
    }
}
