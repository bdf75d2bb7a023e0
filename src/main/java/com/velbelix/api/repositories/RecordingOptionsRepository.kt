package com.velbelix.api.repositories

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedProduct
import com.velbelix.data.models.unified.UnifiedSeries
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

/**
 * One cDVR request (schedule, edit or cancel) that performRecordingAction starts.
 */
fun interface RecordingAction {
    fun perform()
}

/**
 * The recording-options dialog's data as flows. Each flow starts its controller request when it
 * is collected and ends after the first answer.
 */
interface RecordingOptionsRepository {
    fun fetchSeriesData(event: UnifiedEvent): Flow<UnifiedSeries>
    fun fetchRecordedProgramData(): Flow<PresentationDataState>
    fun fetchProductPage(event: UnifiedEvent): Flow<UnifiedProduct>
    fun performRecordingAction(result: Observable<PresentationDataState>, action: RecordingAction): Flow<PresentationDataState>
}
