package com.lanrofen.analytics.definitions.playback

enum class ScrubType(val value: String) {
    ALL("all"),
    FAST_FORWARD("fastForward"),
    JUMP_BACK("jumpBack"),
    JUMP_FORWARD("jumpForward"),
    NONE("none"),
    REWIND("rewind")
}
