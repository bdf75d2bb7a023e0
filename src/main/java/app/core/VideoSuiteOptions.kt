/*
 * Bundles test config, stage filter, stage URL selector and a flag limiting adaptive resolution to
 * view size; VideoSuiteFactory hands it to each VideoSuite.
 */
package app.core

data class VideoSuiteOptions(
        val config: VideoTestConfig,
        val videoTestStageFilter: VideoTestStageFilter,
        val videoTestStageUrlSelector: UrlSelector,
        val limitAdaptiveVideoResolutionToViewSize: Boolean
) {
    override fun toString(): String {
        return "Options(config=$config, videoTestStageFilter=$videoTestStageFilter, videoTestStageUrlSelector=$videoTestStageUrlSelector, limitAdaptiveVideoResolutionToViewSize=$limitAdaptiveVideoResolutionToViewSize)"
    }
}
