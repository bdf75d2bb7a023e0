package com.torlelor.asset.pipeline.constants;

/**
 * Keys of the device's accessibility settings.
 */
public enum AccessibilitySettings {
    VOICEOVER("voiceover"),
    LARGE_TEXT("largeText"),
    HIGH_CONTRAST("highContrast"),
    ZOOM("zoom"),
    INVERT_COLORS("invertColors"),
    SERVICES("services"),
    GREYSCALE("greyscale"),
    TEXT_SIZE("textSize"),
    REDUCE_MOTION("reduceMotion"),
    TALKBACK("talkback");

    private final String mName;

    AccessibilitySettings(String name) {
        mName = name;
    }

    public String value() {
        return mName;
    }
}
