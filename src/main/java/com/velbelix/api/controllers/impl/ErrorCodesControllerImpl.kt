package com.velbelix.api.controllers.impl

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.velbelix.api.controllers.ErrorCodesController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.onFailure
import com.velbelix.data.base.onSuccess
import com.velbelix.data.gson.GsonUtil
import com.velbelix.data.models.errors.ErrorCode
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.models.errors.SpectrumErrorCode
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.logging.SystemLog
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The error codes that the app shows: served by the error code database, cached in the files dir,
 * and shipped with the app for the first start. A key with no error code gets the generic one.
 */
open class ErrorCodesControllerImpl : ErrorCodesController {

    private val data
        get() = PresentationFactory.getErrorCodesPresentationData()

    override fun getErrorCode(errorCodeKey: ErrorCodeKey): SpectrumErrorCode = getErrorCode(errorCodeKey.key())

    override fun getErrorCode(errorCodeKey: String): SpectrumErrorCode =
        data.getErrorCode(errorCodeKey) ?: data.genericErrorCode

    override fun setGenericErrorCode(errorCode: SpectrumErrorCode) {
        data.genericErrorCode = errorCode
    }

    /**
     * The cached error codes when there are any, else the built-in ones.
     */
    override fun loadInitialErrorCodes(context: Context, builtInData: String?) {
        val cached = cacheFile(context).takeIf { it.exists() }?.readText()
        val codes = parse(cached) ?: parse(builtInData) ?: return
        data.errorCodes = codes
        data.errorCodesState = PresentationDataState.COMPLETE
    }

    /**
     * The error-code database is a service group of the api config; while the config in use names
     * none (a first start has none yet), the codes are fetched once the next config has come.
     */
    override fun refreshErrorCodes(context: Context) {
        val config = ServiceController.getServiceRequestConfig(Service.Ecdb.EcdbEndpointsType.GetErrorCodes)
        if (config == null) {
            PresentationFactory.getApiConfigPresentationData().apiConfigSubject.filter { it == PresentationDataState.COMPLETE }
                .firstElement().subscribe { refreshErrorCodes(context) }
            return
        }
        data.errorCodesState = PresentationDataState.REFRESH_IN_PROGRESS
        ServiceController.newErrorCodesService(config)
            .getErrorCodes(config.path ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess { errorCodes ->
                data.errorCodes = map(errorCodes)
                data.errorCodesState = PresentationDataState.COMPLETE
                runCatching { cacheFile(context).writeText(GsonUtil.getGson().toJson(errorCodes)) }
                    .onFailure { SystemLog.getLogger().e(LOG_TAG, "Error caching error codes", it) }
            }
            .onFailure {
                SystemLog.getLogger().e(LOG_TAG, "Error fetching error codes", it)
                data.errorCodesState = PresentationDataState.ERROR
            }()
    }

    /**
     * The app's own codes for client errors (HTTP statuses and exceptions), shown with an error
     * code when the settings enable API error codes.
     */
    override fun loadClientErrorCode() {
        val clientData = PresentationFactory.getClientErrorCodesPresentationData()
        clientData.errorCodesState = PresentationDataState.REFRESH_IN_PROGRESS
        val config = ServiceController.getServiceRequestConfig(Service.Ecdb())
        ServiceController.newErrorCodesService(config)
            .getClientErrorCodes(config?.path ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess {
                clientData.errorCodes = it
                clientData.errorCodesState = PresentationDataState.COMPLETE
            }
            .onFailure { clientData.errorCodesState = PresentationDataState.ERROR }()
    }

    internal fun parse(json: String?): Map<String, SpectrumErrorCode>? {
        if (json.isNullOrBlank()) return null
        return runCatching {
            map(GsonUtil.getGson().fromJson<List<ErrorCode>>(json, object : TypeToken<List<ErrorCode>>() {}.type))
        }.onFailure { SystemLog.getLogger().e(LOG_TAG, "Error reading error codes", it) }.getOrNull()
    }

    /**
     * Each error code names the ErrorCodeKey it is for.
     */
    private fun map(errorCodes: List<ErrorCode>): Map<String, SpectrumErrorCode> =
        errorCodes.filter { it.errorCode != null }.associate { it.errorCode!! to SpectrumErrorCode(it) }

    private fun cacheFile(context: Context) = File(context.filesDir, CACHE_FILE)

    private companion object {
        const val LOG_TAG = "ErrorCodesControllerImpl"
        const val CACHE_FILE = "error_codes.json"
    }
}
