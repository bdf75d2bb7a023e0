package com.dranenor.speedtest.sdk.result.video

/*
 Supplies the custom serializer used for video error types.
 */
private object VideoErrorTypeSerializerProvider : Function0<Any> {
    /**
     * Return type is Any, so callers must cast to use the serializer.
     */
    override fun invoke() = VideoErrorTypeSerializer
}
