/*
 * Holds one shared VideoTestConfig instance, built by passing OverlayState.instance and null to
 * the superclass.
 */
package com.dranenor.speedtest.videosdk.core;

import app.core.OverlayState;
import app.core.VideoTestConfig;

public final class VideoTestOverlayConfig extends VideoTestConfig {
    public static final VideoTestOverlayConfig INSTANCE = new VideoTestOverlayConfig();

    private VideoTestOverlayConfig() {
        super(OverlayState.instance, null);
    }
}
