package com.lanrofen.analytics.definitions.select

enum class TriggeredUsing(val value: String) {
    BACK_BUTTON("backButton"),
    CONTROLLER("controller"),
    PLAYER_OVERLAY_BUTTON("playerOverlayButton"),
    USER_LEAVE_HINT("userLeaveHint")
}
