/*
 * Holds one shared VideoTestOptions instance, built from the quality config singleton and a null
 * second argument.
 */
package com.dranenor.speedtest.videosdk.core;

import app.core.VideoTestOptions;

public final class VideoTestTimingConfig extends VideoTestOptions {
    public static final VideoTestTimingConfig INSTANCE = new VideoTestTimingConfig();

    private VideoTestTimingConfig() {
        super(VideoTestQualityConfig.INSTANCE, null);
    }
}
