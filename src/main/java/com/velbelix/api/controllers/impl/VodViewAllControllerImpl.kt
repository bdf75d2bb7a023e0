package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.VodViewAllController

/**
 * The VodViewAllController of the app; the interface declares no operation yet.
 */
class VodViewAllControllerImpl : VodViewAllController
