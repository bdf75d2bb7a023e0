package com.quaradex.android.ui.player.overlay

import android.os.Handler
import android.os.Looper
import com.quaradex.android.ui.viewmodel.Clearable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The showing state of a player overlay: shown on request, hidden again when its scheduled fade
 * out comes, unless that is cancelled first.
 */
abstract class PlayerOverlayViewModel : Clearable {
    private val showing = MutableStateFlow<ShowPlayerOverlay>(ShowPlayerOverlay.Hide)
    private val handler = Handler(Looper.getMainLooper())
    private val fadeOut = Runnable { showing.value = ShowPlayerOverlay.Hide }

    fun isShowingState(): StateFlow<ShowPlayerOverlay> = showing

    fun show() {
        showing.value = ShowPlayerOverlay.Show
    }

    fun hide(immediately: Boolean) {
        cancelScheduleFadeOut()
        showing.value = if (immediately) ShowPlayerOverlay.HideImmediate else ShowPlayerOverlay.Hide
    }

    fun scheduleFadeOut() {
        handler.removeCallbacks(fadeOut)
        handler.postDelayed(fadeOut, FADE_OUT_DELAY_MS)
    }

    fun cancelScheduleFadeOut() {
        handler.removeCallbacks(fadeOut)
    }

    override fun clear() {
        hide(immediately = true)
    }

    private companion object {
        const val FADE_OUT_DELAY_MS = 5000L
    }
}
