/*
 * Load states for presented data. Each constant is a shared singleton, so its synchronized error
 * fields are shared by every holder of that constant.
 */
package com.velbelix.api.presentation.models

import com.velbelix.data.models.errors.SpectrumErrorCode

enum class PresentationDataState {
    NOT_UPDATED,
    REFRESH_IN_PROGRESS,
    COMPLETE,
    ERROR
    ;
    @get:Synchronized @set:Synchronized
    var spectrumErrorCode: SpectrumErrorCode? = null
    @get:Synchronized @set:Synchronized
    var clientErrorCode: String = ""
}
