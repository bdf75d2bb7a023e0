package app.core

/** Events of a stage's own life (the video SDK adds seek, stop and reset events). */
abstract class StageEvent : VideoEvent

/** The stage started loading its url. */
object StageStartEvent : StageEvent()

/** The stage failed. */
class StageFailureEvent(val error: BaseException) : StageEvent()

/** The stage's player is ready to play. */
object StageReadyEvent : StageEvent()

/** The stage played on to [progress] seconds. */
class StageProgressEvent(val progress: Float) : StageEvent()
