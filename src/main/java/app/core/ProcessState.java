package app.core;

/**
 * The app process's importance as far as timers care: cached processes flush their timers.
 */
public enum ProcessState {
    ACTIVE,
    CACHED
}
