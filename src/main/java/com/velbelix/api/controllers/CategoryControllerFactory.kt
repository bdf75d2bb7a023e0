/*
 * Each invoke yields a freshly constructed CategoryControllerImpl, never a shared one.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.CategoryControllerImpl

internal object CategoryControllerFactory : () -> CategoryControllerImpl by { CategoryControllerImpl() }
