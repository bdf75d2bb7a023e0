package com.quaradex.android.ui.player.overlay

import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The state of the VOD player's overlay (the seek bar, the loading screen) and the mute and SAP
 * choices made on it, which the VOD player applies to its player.
 */
class VodPlayerOverlayViewModel : PlayerOverlayViewModel() {
    private val _vodSeekBarState = MutableStateFlow(VodSeekBarState())
    val vodSeekBarState: StateFlow<VodSeekBarState> = _vodSeekBarState

    private val _loadingScreenState = MutableStateFlow(VodPlayerLoadingScreenState())
    val loadingScreenState: StateFlow<VodPlayerLoadingScreenState> = _loadingScreenState

    val vodPlayerMuteSubject: PublishSubject<Boolean> = PublishSubject.create()
    val sapSubject: PublishSubject<Boolean> = PublishSubject.create()

    /** While the seek bar moves its thumbnail shows; letting go hides it. */
    fun onOverlayEvent(event: PlayerOverlayEvent) {
        _vodSeekBarState.value = when (event) {
            is PlayerOverlayEvent.SeekbarValueChanged -> _vodSeekBarState.value.copy(primaryScalar = event.scalar, isThumbnailVisible = true)
            is PlayerOverlayEvent.SeekbarValueChangeFinished -> _vodSeekBarState.value.copy(primaryScalar = event.scalar, isThumbnailVisible = false)
        }
    }

    override fun clear() {
        super.clear()
        _vodSeekBarState.value = VodSeekBarState()
        _loadingScreenState.value = VodPlayerLoadingScreenState()
    }
}
