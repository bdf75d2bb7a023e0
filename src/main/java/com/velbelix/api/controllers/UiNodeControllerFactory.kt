/*
 * Invoking this stateless object yields a brand-new UiNodeControllerImpl every time.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.UiNodeControllerImpl

internal object UiNodeControllerFactory: () -> UiNodeControllerImpl { override fun invoke() = UiNodeControllerImpl() }
