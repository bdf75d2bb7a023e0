package com.quaradex.android.ui.player.overlay

import androidx.compose.ui.geometry.Offset
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The live TV player's overlay: the show it displays (title, metadata, times, progress) and the
 * buttons on it (back, expand, pop out), each tap passed on to the screen that acts on it.
 */
class LiveTvPlayerOverlayViewModel : PlayerOverlayViewModel() {

    data class UiState(
        val programTitle: String = "",
        val metaData: String = "",
        val showRecording: Boolean = false,
        val showStartOver: Boolean = false,
        val startTimeUtcSeconds: Long = 0,
        val endTimeUtcSeconds: Long = 0,
        val progress: Int = 0
    )

    enum class Action { BACK, EXPAND, POP_OUT }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState

    val actionSubject: PublishSubject<Action> = PublishSubject.create()

    /** Where the pop-out button sits on screen, for the mini player to pop out from. */
    var popOutLocation: Offset = Offset.Zero
        private set

    fun updateUiState(uiState: UiState) {
        _uiState.value = uiState
    }

    fun backButtonClicked() = actionSubject.onNext(Action.BACK)

    fun expandClicked() = actionSubject.onNext(Action.EXPAND)

    fun popOutClicked() = actionSubject.onNext(Action.POP_OUT)

    fun updatePopOutLocation(location: Offset) {
        popOutLocation = location
    }

    override fun clear() {
        super.clear()
        _uiState.value = UiState()
    }
}
