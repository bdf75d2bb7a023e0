/*
 * Forwards each video test state, including null, to the handler's update callback. Without a
 * handler nothing happens.
 */
package com.dranenor.speedtest.sdk.video

import com.dranenor.speedtest.sdk.internal.VideoTestHandler

internal class VideoTestUpdateForwarder(
        private val handler: VideoTestHandler?
) : Function1<Any?, Unit> {
    override fun invoke(state: Any?) {
        handler?.onVideoTestUpdate(state as VideoTestState?)
    }
}
