/*
 * Connection states; each constant carries its own mutable isInitialLoad flag, shared
 * process-wide.
 */
package com.velbelix.api.presentation

enum class CastConnection  {
    CONNECTING,
    CONNECTED,
    SUSPENDED,
    NOT_CONNECTED;

    var isInitialLoad = true
}
