/*
 * Four retry methods, each combining a restart or a refetch with DAI on or off, with a matching
 * label.
 */
package com.lanrofen.analytics.model

enum class StreamRetryMethod(val string: String) {
    RESTART_PLAYER_DAI_ENABLED("daiEnabledExistingStream"),
    RESTART_PLAYER_DAI_DISABLED("daiDisabledExistingStream"),
    REFETCH_STREAM_DAI_ENABLED("daiEnabledNewStream"),
    REFETCH_STREAM_DAI_DISABLED("daiDisabledNewStream")
}
