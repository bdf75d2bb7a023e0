/*
 * Each invoke constructs a new TakeOverControllerImpl; the singleton holds no state.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.TakeOverControllerImpl

internal object TakeOverControllerFactory: () -> TakeOverControllerImpl { override fun invoke() = TakeOverControllerImpl() }
