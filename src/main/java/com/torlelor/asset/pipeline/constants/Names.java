package com.torlelor.asset.pipeline.constants;

/**
 * State names. An event that starts no state of its own keeps the state it happens in (persistent).
 */
public enum Names {
    NAVIGATING("navigating"),
    PLAYING("playing"),
    PERSISTENT("persistent");

    private final String mName;

    Names(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Playback select starts playing; a stop, a failure or a page view goes back to navigating.
     */
    public static String getName(Events event) {
        switch (event) {
            case PLAYBACK_SELECT:
                return PLAYING.getName();
            case VIDEO_STOP:
            case VIDEO_FAILED:
            case PLAYBACK_FAILURE_BEFORE_RETRY:
            case PAGE_VIEW:
                return NAVIGATING.getName();
            default:
                return PERSISTENT.getName();
        }
    }
}
