/*
 * Holds the test config plus a mutable stage filter, URL selector and resolution flag; filter and
 * selector may be unset, and toString prints them all.
 */
package app.core

/** Options that define this video test */
data class VideoTestOptions(
        val config: VideoTestConfig,
        var videoTestStageFilter: VideoTestStageFilter?,
        var videoTestStageUrlSelector: UrlSelector?,
        var limitAdaptiveVideoResolutionToViewSize: Boolean) {
  override fun toString(): String =
      "VideoTestOptions(config=$config, videoTestStageFilter=$videoTestStageFilter, videoTestStageUrlSelector=$videoTestStageUrlSelector, limitAdaptiveVideoResolutionToViewSize=$limitAdaptiveVideoResolutionToViewSize)"
}
