@file:JvmName("ClientErrorCodesExtensionsKt")

package com.velbelix.api.extensions

import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.SpectrumException
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result

/**
 * Sets the client error code of a failed request on this state: the code that the client error
 * codes give for the request path and HTTP status, else for the status alone; empty when the
 * failure has no status or no code is given for it.
 */
fun PresentationDataState.setErrorCode(exception: SpectrumException?, path: String?) =
    setClientErrorCode((exception?.sourceThrowable as? HttpException)?.code(), path)

fun PresentationDataState.setErrorCode(response: Response<*>, path: String?) =
    setClientErrorCode(response.code(), path)

fun PresentationDataState.setErrorCode(result: Result<*>, path: String?) =
    setClientErrorCode(result.response()?.code() ?: (result.error() as? HttpException)?.code(), path)

private fun PresentationDataState.setClientErrorCode(status: Int?, path: String?) {
    val codes = PresentationFactory.getClientErrorCodesPresentationData()
    clientErrorCode = status?.let { codes.getErrorCode("$path:$it") ?: codes.getErrorCode(it.toString()) } ?: ""
}
