package app.core

/** A stage ready to run: its config, its video and the urls it may play. */
sealed class VideoStage(val config: StageConfig, val video: VideoConfig, val endpoints: List<VideoAssetUrl>)

/** A stage the player plays at the bitrate the network allows. */
class AdaptiveStage(config: StageConfig, video: VideoConfig, endpoints: List<VideoAssetUrl>) :
    VideoStage(config, video, endpoints)

/** A stage that plays one rendition. */
class FixedStage(config: StageConfig, video: VideoConfig, endpoints: List<VideoAssetUrl>, val rendition: Rendition) :
    VideoStage(config, video, endpoints)
