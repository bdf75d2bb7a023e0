/*
 * Stateless singleton whose invoke builds a new ViewsControllerImpl each time.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.ViewsControllerImpl

internal object ViewsControllerFactory: () -> ViewsControllerImpl { override fun invoke() = ViewsControllerImpl() }
