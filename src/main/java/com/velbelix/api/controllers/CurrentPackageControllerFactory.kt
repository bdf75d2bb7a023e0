/*
 * Creates a fresh CurrentPackageControllerImpl whenever invoked, with no caching between calls.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.CurrentPackageControllerImpl

internal object CurrentPackageControllerFactory : () -> CurrentPackageControllerImpl by { CurrentPackageControllerImpl()
}
