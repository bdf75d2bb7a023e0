package app.core

/**
 * Builds each configured stage on the video it names: "adaptive" stages play the whole video,
 * others the rendition named by renditionName. A config without stages or videos is invalid; a
 * stage that names a missing video or rendition is missing.
 */
class StageBuilder : VideoStageBuilder {
    override fun build(config: VideoTestConfig): List<VideoStage> {
        if (config.stages.isEmpty()) throw NoStagesConfig.INSTANCE
        if (config.videos.isEmpty()) throw NoVideosConfig.INSTANCE
        return config.stages.map { stage ->
            val video = config.videosByKey[stage.videoName]
                ?: throw StageMissingError
            val endpoints = listOf(VideoAssetUrl(video.key, stage.displayName, video.url))
            if (stage.type == StageType.adaptive.name) {
                AdaptiveStage(stage, video, endpoints)
            } else {
                val rendition = video.renditions.firstOrNull { it.name == stage.renditionName }
                    ?: throw StageMissingError
                FixedStage(stage, video, endpoints, rendition)
            }
        }
    }
}
