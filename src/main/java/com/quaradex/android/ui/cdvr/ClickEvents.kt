package com.quaradex.android.ui.cdvr

/*
 Click actions reported by the recordings list
 */
enum class ClickEvents {
    SHOW_RECORDED_EPISODES,
    /**
     * The adapter sends this when a row's options icon is tapped.
     */
    SHOW_CONTEXT_MENU
}
