/*
 * Holds one shared VideoTestConfig instance, built by passing UnknownState.instance and null to
 * the superclass.
 */
package com.dranenor.speedtest.videosdk.core;

import app.core.UnknownState;
import app.core.VideoTestConfig;

public final class VideoTestNetworkConfig extends VideoTestConfig {
    public static final VideoTestNetworkConfig INSTANCE = new VideoTestNetworkConfig();

    private VideoTestNetworkConfig() {
        super(UnknownState.instance, null);
    }
}
