package app.core

/** Phases of a stage's playback whose start times are recorded. */
enum class PlaybackPhase { LOADING, PLAYBACK }
