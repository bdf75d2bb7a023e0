/*
 * Builds a VideoSuite from the two injected collaborators plus a per-call controller and options;
 * each call also creates a fresh VideoSuiteSupport, so suites never share one.
 */
package app.core

class VideoSuiteFactory(
        private val resourceManager: Tagged,
        private val stageBuilder: VideoStageBuilder
) {
    fun createSuite(videoSuiteListener: VideoSuiteController, videoSuiteOptions: VideoSuiteOptions): VideoSuite {
        return VideoSuite(
                resourceManager,
                stageBuilder,
                videoSuiteListener,
                videoSuiteOptions,
                VideoSuiteSupport()
        )
    }
}
