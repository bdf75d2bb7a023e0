/*
 * Private zero-argument function that returns the StageErrorTypeSerializer singleton on every
 * call.
 */
package com.dranenor.speedtest.sdk.result.video

private object StageErrorTypeSerializerProvider : Function0<StageErrorTypeSerializer> {
    override fun invoke(): StageErrorTypeSerializer {
        return StageErrorTypeSerializer
    }
}
