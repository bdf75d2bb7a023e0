/*
 * Holds one shared VideoTestConfig instance, built by passing NoneState.instance and null to the
 * superclass.
 */
package com.dranenor.speedtest.videosdk.core;

import app.core.NoneState;
import app.core.VideoTestConfig;

public final class VideoTestPlaybackConfig extends VideoTestConfig {
    public static final VideoTestPlaybackConfig INSTANCE = new VideoTestPlaybackConfig();

    private VideoTestPlaybackConfig() {
        super(NoneState.instance, null);
    }
}
