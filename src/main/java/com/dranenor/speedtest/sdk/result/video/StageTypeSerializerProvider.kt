/*
 * Private zero-argument function that returns the StageTypeSerializer singleton each time.
 */
package com.dranenor.speedtest.sdk.result.video

private object StageTypeSerializerProvider : Function0<StageTypeSerializer> {
    override fun invoke(): StageTypeSerializer {
        return StageTypeSerializer
    }
}
