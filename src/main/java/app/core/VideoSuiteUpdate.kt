package app.core

/** An update of a video suite session, with the result and report so far. */
sealed class VideoSuiteUpdate(val output: VideoSuiteOutput)

/** The session ended with [error]. */
class ErrorUpdate(val error: BaseException, output: VideoSuiteOutput) : VideoSuiteUpdate(output)

/** The session finished. */
class FinishUpdate(output: VideoSuiteOutput) : VideoSuiteUpdate(output)

/** A snapshot of the running session. */
class SnapshotUpdate(output: VideoSuiteOutput) : VideoSuiteUpdate(output)
