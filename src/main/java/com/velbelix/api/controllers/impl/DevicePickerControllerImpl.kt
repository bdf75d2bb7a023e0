package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.DevicePickerController

/**
 * The DevicePickerController of the app; the interface declares no operation yet.
 */
class DevicePickerControllerImpl : DevicePickerController
