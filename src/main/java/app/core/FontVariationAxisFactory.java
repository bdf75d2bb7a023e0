package app.core;

import android.graphics.fonts.FontVariationAxis;

public abstract class FontVariationAxisFactory {
    /**
     * The platform constructor throws IllegalArgumentException for an invalid axis tag.
     */
    public static FontVariationAxis create(String str, float f) {
        return new FontVariationAxis(str, f);
    }
}
