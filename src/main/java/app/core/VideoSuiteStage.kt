package app.core

/** Where a video suite is: before its stages run, running them, or done. */
enum class VideoSuiteStage { CONFIGURING, RUNNING, FINISHED }
