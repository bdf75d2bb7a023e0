/*
 * Caches a map of error code keys to strings; synchronized accessors serialize reads and writes,
 * and lookups return null until the map is set.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState

class ClientErrorCodesPresentationData {
    @get:Synchronized @set:Synchronized
    var errorCodes:Map<String, String>? = null
    var errorCodesState: PresentationDataState = PresentationDataState.NOT_UPDATED

    @Synchronized
    fun getErrorCode(errorCodeKey: String) = errorCodes?.get(errorCodeKey)
}
