package app.core

/** Receives what a stage's video player reports: its events and the start of its phases. */
interface ReportScheduler {
    fun onEvent(event: VideoTestEvent)

    fun recordPhase(now: Long, phase: PlaybackPhase, startTime: Long)
}
