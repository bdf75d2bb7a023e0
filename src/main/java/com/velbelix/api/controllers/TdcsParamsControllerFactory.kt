/*
 * Acts as a no-argument function that constructs a new SpectrumTdcsParamsControllerImpl per invoke
 * call.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.SpectrumTdcsParamsControllerImpl

internal object TdcsParamsControllerFactory: () -> SpectrumTdcsParamsControllerImpl { override fun invoke() = SpectrumTdcsParamsControllerImpl() }
