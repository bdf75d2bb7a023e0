package com.dranenor.speedtest.videosdk.core;

import OKL.QualityState;
import OKL.VideoTestConfig;

/**
 * Shared singleton; the private constructor keeps INSTANCE the only instance.
 */
public final class VideoTestQualityConfig extends VideoTestConfig {
    public static final VideoTestQualityConfig INSTANCE = new VideoTestQualityConfig();

    private VideoTestQualityConfig() {
        super(QualityState.instance, null);
    }
}
