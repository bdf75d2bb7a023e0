package com.dranenor.speedtest.sdk.video

import com.dranenor.speedtest.sdk.handler.TestHandlerAdapter
import kotlin.random.Random

/**
 * Default video URL selector implementation. In this case
 * the url is randomly selected and matching rendition stages
 * use the same URL.
 */
class DefaultVideoTestStageUrlSelector : VideoTestStageUrlSelector, TestHandlerAdapter {
    private var urlName: String? = null
    override fun selectUrl(stage: VideoStageData): AssetUrl {
        if (urlName == null) {
            // The name is chosen once per test, so later stages reuse it.
            urlName = stage.assetUrls[Random.nextInt(stage.assetUrls.size)].name
        }

        // A stage without the chosen name falls back to its first URL; an empty list throws.
        return stage.assetUrls.firstOrNull { it.name == urlName } ?: stage.assetUrls.first()
    }

    // Forget the chosen URL name when a new test starts.
    override fun onVideoTestStarted() {
        urlName = null
    }
}
