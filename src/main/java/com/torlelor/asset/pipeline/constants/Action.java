package com.torlelor.asset.pipeline.constants;

/**
 * Operation types of a select.
 */
public enum Action {
    NAVIGATION_CLICK("navigationClick"),
    PLAY_BUTTON_CLICKED("playButtonClicked");

    private final String mName;

    Action(String name) {
        mName = name;
    }

    public String value() {
        return mName;
    }
}
