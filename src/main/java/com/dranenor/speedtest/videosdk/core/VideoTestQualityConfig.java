/*
 * Holds one shared VideoTestConfig instance, built by passing QualityState.instance and null to
 * the superclass.
 */
package com.dranenor.speedtest.videosdk.core;

import app.core.QualityState;
import app.core.VideoTestConfig;

public final class VideoTestQualityConfig extends VideoTestConfig {
    public static final VideoTestQualityConfig INSTANCE = new VideoTestQualityConfig();

    private VideoTestQualityConfig() {
        super(QualityState.instance, null);
    }
}
