package com.torlelor.asset.quantum.constants

enum class EventOptions {
    FORCE_TRANSITION_TO
}
