/*
 * Returns the TracerouteStateSerializer object, typed as Any, on every invocation.
 */
package com.dranenor.speedtest.sdk.result

internal object TracerouteStateSerializerProvider : () -> Any {
    override fun invoke(): Any {
        return TracerouteStateSerializer
    }
}
