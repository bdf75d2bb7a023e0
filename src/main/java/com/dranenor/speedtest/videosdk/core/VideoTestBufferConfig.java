/*
 * Holds one shared VideoTestOptions instance, built from the playback config singleton and a null
 * second argument.
 */
package com.dranenor.speedtest.videosdk.core;

import app.core.VideoTestOptions;

public final class VideoTestBufferConfig extends VideoTestOptions {
    public static final VideoTestBufferConfig INSTANCE = new VideoTestBufferConfig();

    private VideoTestBufferConfig() {
        super(VideoTestPlaybackConfig.INSTANCE, null);
    }
}
