package app.core

/** The video test failed with [error]; [outcome] holds the result and report it had. */
class VideoTestFailedEvent(val error: BaseException, val outcome: VideoSuiteOutput) : VideoTestEvent()
