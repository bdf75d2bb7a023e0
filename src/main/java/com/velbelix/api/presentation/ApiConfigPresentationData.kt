/*
 * Holds the API config, its update state starting at NOT_UPDATED, and a subject for state changes.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.apiConfig.ApiConfig
import io.reactivex.subjects.PublishSubject

class ApiConfigPresentationData {
    @get:Synchronized @set:Synchronized var apiConfig: ApiConfig? = null
    var apiConfigState = PresentationDataState.NOT_UPDATED
    val apiConfigSubject = PublishSubject.create<PresentationDataState>()
}
