/*
 * Picks a stage's first endpoint; first() throws if the endpoint list is empty.
 */
package app.core

internal class FirstUrlSelector : UrlSelector {

    override fun selectUrl(stage: VideoStage): VideoAssetUrl =
        stage.endpoints.first()

}
