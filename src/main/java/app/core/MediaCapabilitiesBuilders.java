/*
 * Creates a new, unconfigured ApplicationMediaCapabilities builder on each call.
 */
package app.core;

import android.media.ApplicationMediaCapabilities;

public abstract class MediaCapabilitiesBuilders
{
    public static ApplicationMediaCapabilities.Builder newBuilder()
    {
        return new ApplicationMediaCapabilities.Builder();
    }
}
