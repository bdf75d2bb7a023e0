/*
 * Bridge contract for the analytics SDK that exposes configuration, permission checks and version,
 * toggles event collection, delivers events to registered callbacks and runs speed tests.
 */
package com.velbelix.cm.analytics.bridge

interface BridgeAirlyticsSdk {
    val permissionHelper: BridgePermissionHelper
    val configuration: BridgeConfiguration?
    val airlyticsSDKVersion: String

    val isCollecting: Boolean
    fun registerEventCallback(callback: BridgeEventCallback)
    fun unregisterEventCallback(callback: BridgeEventCallback): Boolean

    fun startCollectingEvents()
    fun stopCollectingEvents()

    fun runSpeedTest(isSpeedBoosted: Boolean = false): Boolean
}
