package app.core

/** Receives the updates of a video suite session. */
interface SuiteListener {
    fun onVideoUpdate(update: VideoSuiteUpdate)
}
