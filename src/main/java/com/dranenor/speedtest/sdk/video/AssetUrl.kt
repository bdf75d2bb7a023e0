package com.dranenor.speedtest.sdk.video

/** A video asset url of the results, under the name the video package uses. */
typealias AssetUrl = com.dranenor.speedtest.sdk.result.video.AssetUrl
