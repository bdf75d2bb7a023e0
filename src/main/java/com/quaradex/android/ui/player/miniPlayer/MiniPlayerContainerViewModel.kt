package com.quaradex.android.ui.player.miniPlayer

import com.quaradex.android.ui.viewmodel.Clearable

/**
 * Whether the live mini player shows over the other tabs.
 */
class MiniPlayerContainerViewModel : Clearable {
    var isShowingMiniPlayer: Boolean = false
        private set

    @JvmOverloads
    fun hideMiniPlayer(animate: Boolean = true, keepPlaying: Boolean = true) {
        isShowingMiniPlayer = false
    }

    override fun clear() {
        isShowingMiniPlayer = false
    }
}
