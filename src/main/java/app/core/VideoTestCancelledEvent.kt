package app.core

/** The video test was cancelled; [destination] holds the result and report it had. */
class VideoTestCancelledEvent(val destination: VideoSuiteOutput) : VideoTestEvent()
