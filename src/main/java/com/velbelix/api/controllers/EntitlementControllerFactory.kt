/*
 * Creates a fresh EntitlementControllerImpl every time the object is invoked.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.EntitlementControllerImpl

internal object EntitlementControllerFactory : () -> EntitlementControllerImpl by { EntitlementControllerImpl() }
