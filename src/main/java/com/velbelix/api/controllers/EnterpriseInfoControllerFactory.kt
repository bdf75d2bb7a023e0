/*
 * Each call to invoke constructs a separate EnterpriseInfoControllerImpl for the caller.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.EnterpriseInfoControllerImpl

internal object EnterpriseInfoControllerFactory : () -> EnterpriseInfoControllerImpl by { EnterpriseInfoControllerImpl() }
