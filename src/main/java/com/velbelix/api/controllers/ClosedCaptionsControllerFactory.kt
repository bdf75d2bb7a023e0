/*
 * Every call to invoke builds a separate ClosedCaptionsControllerImpl for the caller.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.ClosedCaptionsControllerImpl

internal object ClosedCaptionsControllerFactory : () -> ClosedCaptionsControllerImpl by { ClosedCaptionsControllerImpl()
}
