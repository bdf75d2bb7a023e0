package com.velbelix.data.models.liveTv

/**
 * Why live TV tuned to the channel it plays.
 */
enum class PlaybackTuneType {
    TUNE_LAST_CHANNEL,
    TUNE_FIRST_AVAILABLE_CHANNEL,
    TUNE_STARTUP_CHANNEL,
    TUNE_OOH
}
