/*
 * Private zero-argument function that returns the StageEventTypeSerializer singleton on every
 * call.
 */
package com.dranenor.speedtest.sdk.result.video

private object StageEventTypeSerializerProvider : Function0<StageEventTypeSerializer> {
    override fun invoke(): StageEventTypeSerializer {
        return StageEventTypeSerializer
    }
}
