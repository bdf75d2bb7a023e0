/*
 * Three selected playback actions, play, restart and resume, each with a camelCase string.
 */
package com.lanrofen.analytics.definitions.playback

enum class PlaybackOperationType (val value: String) {
    PLAYBACK_PLAY_SELECTED("playbackPlaySelected"),
    PLAYBACK_RESTART_SELECTED("playbackRestartSelected"),
    PLAYBACK_RESUME_SELECTED("playbackResumeSelected")
}
