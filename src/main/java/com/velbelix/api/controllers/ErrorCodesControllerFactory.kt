/*
 * Each invoke returns a newly constructed ErrorCodesControllerImpl, never a cached one.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.ErrorCodesControllerImpl

internal object ErrorCodesControllerFactory : () -> ErrorCodesControllerImpl by { ErrorCodesControllerImpl() }
