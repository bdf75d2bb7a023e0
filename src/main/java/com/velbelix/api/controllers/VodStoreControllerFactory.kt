/*
 * Function-typed singleton returning a freshly constructed VodStoreControllerImpl per call.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.VodStoreControllerImpl

internal object VodStoreControllerFactory: () -> VodStoreControllerImpl { override fun invoke() = VodStoreControllerImpl() }
