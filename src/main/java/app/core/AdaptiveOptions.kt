/*
 * Pairs a video stage URL selector with the view-size resolution limit flag; toString labels them
 * Options.
 */
package app.core

data class AdaptiveOptions(val videoTestStageUrlSelector: UrlSelector,
                           val limitAdaptiveVideoResolutionToViewSize: Boolean) {
  override fun toString(): String =
      "Options(videoTestStageUrlSelector=$videoTestStageUrlSelector, limitAdaptiveVideoResolutionToViewSize=$limitAdaptiveVideoResolutionToViewSize)"
}
