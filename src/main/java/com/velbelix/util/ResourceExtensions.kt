package com.velbelix.util

/** True while the resource loads, or before it has started (null). */
fun isLoadingOrNull(resource: Resource<*>?): Boolean = resource == null || resource is Resource.Loading

/** True when any of the resources loads or has not started; a null collection counts as not started. */
fun areAnyLoadingOrNull(resources: Collection<Resource<*>?>?): Boolean = resources == null || resources.any { isLoadingOrNull(it) }
