package app.core

/** Which timeout ended a stage: before its first frame, or while it played. */
enum class StageTimeout { LOADING_TIMEOUT, PLAYING_TIMEOUT }
