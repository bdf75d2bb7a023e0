package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.ApplicationController

/**
 * The ApplicationController of the app; the interface declares no operation yet.
 */
class ApplicationControllerImpl : ApplicationController
