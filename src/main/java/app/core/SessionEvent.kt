package app.core

/** Events the running session receives from its host. */
sealed class SessionEvent {
    class OnQualitySelected(val quality: Rendition) : SessionEvent()
    object OnIntermittentFailure : SessionEvent()
    object OnViewLayoutChanged : SessionEvent()
}
