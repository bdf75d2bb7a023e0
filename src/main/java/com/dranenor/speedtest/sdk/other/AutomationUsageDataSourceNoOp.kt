/*
 * Reports no virtual input device, no UI automation and zero touch duration, whatever the device
 * is doing.
 */
package com.dranenor.speedtest.sdk.other

import app.core.InputDeviceProvider

class AutomationUsageDataSourceNoOp : InputDeviceProvider {
    override fun isInputDeviceVirtual(): Boolean = false

    override fun isUsingUiAutomation(): Boolean = false

    override fun touchDurationMillis(): Long = 0

}
