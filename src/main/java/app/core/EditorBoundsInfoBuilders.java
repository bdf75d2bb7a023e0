/*
 * Returns a new EditorBoundsInfo.Builder on each call, so the caller can set bounds on it and
 * build.
 */
package app.core;

import android.view.inputmethod.EditorBoundsInfo;

public abstract class EditorBoundsInfoBuilders {
    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }
}
