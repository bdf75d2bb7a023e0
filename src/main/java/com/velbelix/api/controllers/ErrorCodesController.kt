package com.velbelix.api.controllers

import android.content.Context
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.models.errors.SpectrumErrorCode

interface ErrorCodesController {
    fun getErrorCode(errorCodeKey: ErrorCodeKey): SpectrumErrorCode
    fun getErrorCode(errorCodeKey: String): SpectrumErrorCode
    fun setGenericErrorCode(errorCode: SpectrumErrorCode)
    fun loadInitialErrorCodes(context: Context, builtInData: String?)
    fun refreshErrorCodes(context: Context)
    fun loadClientErrorCode()
}
