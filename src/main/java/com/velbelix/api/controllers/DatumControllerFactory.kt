/*
 * Each invoke constructs a new DatumControllerImpl through the delegated lambda.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.DatumControllerImpl

internal object DatumControllerFactory : () -> DatumControllerImpl by { DatumControllerImpl() }
