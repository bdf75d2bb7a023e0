/*
 * Pairs a playback exit reason with a video stage error type as one value.
 */
package app.core

data class ErrorTypes(val videoErrorType: PlaybackExitReason, val videoStageErrorType: VideoStageErrorType)
