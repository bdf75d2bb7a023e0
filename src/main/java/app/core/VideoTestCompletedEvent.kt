package app.core

/** The video test finished; [destination] holds its result and report. */
class VideoTestCompletedEvent(val destination: VideoSuiteOutput) : VideoTestEvent()
