/*
 * Returns a new, unconfigured PictureInPictureParams.Builder on each call.
 */
package app.core;

import android.app.PictureInPictureParams;

public abstract class PipParamsBuilders {
    public static PictureInPictureParams.Builder newBuilder() {
        return new android.app.PictureInPictureParams.Builder();
    }
}
