/*
 * Delegates invoke to a constructor lambda, so each call produces a separate
 * DeviceLocationSettingsControllerImpl instance.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.DeviceLocationSettingsControllerImpl

internal object DeviceLocationSettingsControllerFactory : () -> DeviceLocationSettingsControllerImpl by { DeviceLocationSettingsControllerImpl()
}
