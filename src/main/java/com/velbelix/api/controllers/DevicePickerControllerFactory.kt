/*
 * Every invoke yields a fresh DevicePickerControllerImpl, never a reused instance.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.DevicePickerControllerImpl

internal object DevicePickerControllerFactory : () -> DevicePickerControllerImpl by { DevicePickerControllerImpl() }
