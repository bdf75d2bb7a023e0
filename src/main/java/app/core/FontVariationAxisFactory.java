/*
 * Builds a font variation axis from a tag string and a style value.
 */
package app.core;

import android.graphics.fonts.FontVariationAxis;

public abstract class FontVariationAxisFactory {
    public static FontVariationAxis create(String tagString, float styleValue) {
        return new FontVariationAxis(tagString, styleValue);
    }
}
