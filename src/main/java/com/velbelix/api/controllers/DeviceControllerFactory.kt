/*
 * Invoking it returns a newly built DeviceControllerImpl every time.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.DeviceControllerImpl

internal object DeviceControllerFactory : () -> DeviceControllerImpl by { DeviceControllerImpl() }
