/*
 * Single-method callback that receives an event as a nullable JSON string.
 */
package com.velbelix.cm.analytics.bridge

fun interface BridgeEventCallback {
    fun handleEvent(eventJson: String?)
}
