/*
 * Private zero-argument function that returns the TestQualitySerializer singleton each time.
 */
package com.dranenor.speedtest.sdk.result.video

private object TestQualitySerializerProvider : Function0<TestQualitySerializer> {
    override fun invoke(): TestQualitySerializer {
        return TestQualitySerializer
    }
}
