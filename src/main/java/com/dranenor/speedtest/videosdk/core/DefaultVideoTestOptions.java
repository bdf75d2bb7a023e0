/*
 * Holds one shared VideoTestOptions instance, built from the overlay config singleton and a null
 * second argument.
 */
package com.dranenor.speedtest.videosdk.core;

import app.core.VideoTestOptions;

public final class DefaultVideoTestOptions extends VideoTestOptions {
    public static final DefaultVideoTestOptions INSTANCE = new DefaultVideoTestOptions();

    private DefaultVideoTestOptions() {
        super(VideoTestOverlayConfig.INSTANCE, null);
    }
}
