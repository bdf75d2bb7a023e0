/*
 * Returns TestMethodSerializer each time it is invoked as a function.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.KSerializer

internal object TestMethodSerializerProvider : () -> KSerializer<TestMethod> {
    override fun invoke() = TestMethodSerializer
}
