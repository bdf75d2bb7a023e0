package app.core

/**
 * How the device is being driven: virtual input, UI automation, touch timing.
 */
interface InputDeviceProvider {
    fun isInputDeviceVirtual(): Boolean

    fun isUsingUiAutomation(): Boolean

    fun touchDurationMillis(): Long
}
