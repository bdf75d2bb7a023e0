package com.velbelix.api.repositories

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.unified.UnifiedActionContext
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedProduct
import com.velbelix.data.models.unified.UnifiedSeries
import io.reactivex.Observable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Reaches the series, product and cDVR controllers for the live guide's recording options.
 */
class RecordingOptionsRepositoryImpl : RecordingOptionsRepository {

    /** A series that can't be fetched ends the flow with nothing emitted. */
    override fun fetchSeriesData(event: UnifiedEvent): Flow<UnifiedSeries> = callbackFlow {
        ControllerFactory.seriesController.fetchSeries(event, UnifiedActionContext.guide, { trySend(it); close() }, { close() })
        awaitClose()
    }

    override fun fetchRecordedProgramData(): Flow<PresentationDataState> =
        performRecordingAction(PresentationFactory.getCDvrRecordedProgramPresentationData().observable) {
            ControllerFactory.cDvrController.fetchCDvrRecordedProgram()
        }

    /** A product page that can't be fetched ends the flow with an error, for the caller's catch. */
    override fun fetchProductPage(event: UnifiedEvent): Flow<UnifiedProduct> = callbackFlow {
        ControllerFactory.productController.fetchProduct(event, UnifiedActionContext.guide,
            { trySend(it); close() }, { close(IllegalStateException("Product page not fetched")) })
        awaitClose()
    }

    /** Listens on [result] before [action] starts, so an answer given at once is not missed. */
    override fun performRecordingAction(result: Observable<PresentationDataState>, action: RecordingAction): Flow<PresentationDataState> = callbackFlow {
        val subscription = result.take(1).subscribe { trySend(it); close() }
        action.perform()
        awaitClose { subscription.dispose() }
    }
}
