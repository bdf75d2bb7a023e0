/*
 * Deferred call that records the PLAYBACK phase with the current time and startTime.
 */
package app.core

internal class PlaybackStartAction(
    private val owner: ReportScheduler,
    private val startTime: Long,
) : () -> Unit {
    override fun invoke() = owner.recordPhase(Clock.now(), PlaybackPhase.PLAYBACK, startTime)
}
