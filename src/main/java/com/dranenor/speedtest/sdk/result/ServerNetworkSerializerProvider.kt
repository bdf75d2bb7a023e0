/*
 * Supplies ServerNetworkSerializer typed only as Any, so callers must cast it.
 */
package com.dranenor.speedtest.sdk.result

internal val serverNetworkSerializerProvider: () -> Any = { ServerNetworkSerializer }
