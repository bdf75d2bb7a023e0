/*
 * Enumerates the two trigger sources a caller can name: headers and websocket.
 */
package com.velbelix.api.presentation

enum class AltCustExpTrigger {
    HEADERS,
    WEBSOCKET
}
