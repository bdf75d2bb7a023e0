package com.lanrofen.analytics.controller.quantum

import com.lanrofen.analytics.controller.AnalyticsNielsenController

/**
 * What the Nielsen measurement SDK did: its start, its errors, the metadata loaded into it and the
 * ID3 tags handed to it.
 */
class QuantumNielsenController : QuantumBaseController<Unit>(Unit), AnalyticsNielsenController {

    companion object {
        const val ONE_APP_NIELSEN_INITIALIZATION = "OneApp_applicationActivity_nielsenInitialization"
        const val ONE_APP_NIELSEN_ERROR = "OneApp_error_nielsen"
        const val ONE_APP_NIELSEN_LOAD_METADATA = "OneApp_applicationActivity_nielsenLoadMetadata"
        const val ONE_APP_NIELSEN_ID3_TAG = "OneApp_applicationActivity_nielsenId3Tag"
    }

    override fun initializedSdk(success: Boolean) = track(ONE_APP_NIELSEN_INITIALIZATION, mapOf("opSuccess" to success))

    override fun error(message: String) = track(ONE_APP_NIELSEN_ERROR, mapOf("appErrorMessage" to message))

    override fun loadMetadata(metadata: String) = track(ONE_APP_NIELSEN_LOAD_METADATA, mapOf("nielsenMetadata" to metadata))

    override fun sendId3Tag(isValid: Boolean) = track(ONE_APP_NIELSEN_ID3_TAG, mapOf("opSuccess" to isValid))
}
