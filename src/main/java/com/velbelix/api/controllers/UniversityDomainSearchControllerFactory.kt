/*
 * Callable like a function; each invoke returns a new UniversityDomainSearchControllerImpl
 * instance.
 */
package com.velbelix.api.controllers

import com.velbelix.api.controllers.impl.UniversityDomainSearchControllerImpl

internal object UniversityDomainSearchControllerFactory: () -> UniversityDomainSearchControllerImpl { override fun invoke() = UniversityDomainSearchControllerImpl() }
