/*
 * Lists the reasons playback ended, plus a copy of the values array.
 */
package app.core;

/**
 * Reasons a playback session ended.
 */
public enum PlaybackExitReason {
    invalidConfig,
    playerError,
    userCancel,
    userBackground,
    startTimeout,
    timeout,
    unknown;

    public static PlaybackExitReason[] getValuesCopy() {
        return values().clone();
    }
}
