package app.core

/** Events of the player while a stage plays. */
sealed class PlayerEvent : VideoEvent

/** The stage was cancelled before it finished. */
object CancelEvent : PlayerEvent()

/** The stage played to its end. */
object CompleteEvent : PlayerEvent()

/** The player is ready. */
object PlayerReadyEvent : PlayerEvent()

/** The player reached [progress] seconds. */
class PlayerProgressEvent(val progress: Float) : PlayerEvent()

/** Playback resumed after a stall. */
object ResumeEvent : PlayerEvent()

/** The player buffered before its first frame. */
object PreplayBufferEvent : PlayerEvent()

/** An adaptive stage shifted to the rendition at [renditionIndex]. */
class RenditionShiftEvent(val renditionIndex: Int) : PlayerEvent()

/** The first frame was shown. */
object FirstFrameEvent : PlayerEvent()

/** Playback stalled. */
object StallingEvent : PlayerEvent()
