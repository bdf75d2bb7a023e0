package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.errors.ErrorCode
import com.velbelix.data.models.errors.SpectrumErrorCode

/** Object holding the state of error codes from ECDB.
 * @property errorCodes the error codes as map (key is error code as a String)
 * @property errorCodesState the state of the error codes
 * @property genericErrorCode generic error object
 */
class ECDBErrorCodesPresentationData {
    /**
     * Getter and setter synchronize on this instance, the same lock getErrorCode holds during its
     * lookup.
     */
    @get:Synchronized @set:Synchronized var errorCodes: Map<String, SpectrumErrorCode>? = null
    var prefix: String? = null
    var errorCodesState = PresentationDataState.NOT_UPDATED
    var genericErrorCode: SpectrumErrorCode = SpectrumErrorCode(ErrorCode())

    /**
     * Returns null while errorCodes is unset or lacks the key. genericErrorCode is not substituted
     * here.
     */
    @Synchronized
    fun getErrorCode(errorCodeKey: String) = errorCodes?.get(errorCodeKey)
}
