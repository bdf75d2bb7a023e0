package app.core

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Configuration of a video test: its version, its stages and the videos to play.
 */
@Serializable
data class VideoTestConfig(
    val version: String,
    val stages: List<StageConfig>,
    val videos: List<VideoConfig>
) {
    // Uses the current config format version
    constructor(stages: List<StageConfig>, videos: List<VideoConfig>) : this("0.1.0", stages, videos)

    /**
     * The videos keyed by their key, built on first access.
     */
    val videosByKey: Map<String, VideoConfig> by lazy {
        // When two videos share a key, the last one wins.
        videos.associateBy { it.key }
    }

    companion object {
        /**
         * Json instance used for this config.
         */
        internal val json = Json {
            // encodeDefaults writes fields even when they hold their default values.
            // ignoreUnknownKeys lets configs that carry extra fields still parse.
            encodeDefaults = true
            ignoreUnknownKeys = true
        }
    }
}
