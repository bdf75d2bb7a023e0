package app.core

/** Picks the url a stage plays. */
interface UrlSelector {
    fun selectUrl(stage: VideoStage): VideoAssetUrl
}
