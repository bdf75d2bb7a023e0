/*
 * Loads a recording list of the given type from the rdvr2 service on a pooled background task
 * started at construction, deciding first whether the service should refresh that list or not.
 */
package com.quaradex.android.service.rdvr2.request

import com.velbelix.api.presentation.models.RecordingListResponse
import com.velbelix.api.presentation.models.RecordingListType
import com.quaradex.android.service.rdvr2.Rdvr2Service
import com.quaradex.android.util.request.ExceptionTrappingAsyncTask

abstract class RecordingListRequest(type: RecordingListType, refresh: Boolean?) : ExceptionTrappingAsyncTask<RecordingListResponse>() {

    private val type: RecordingListType = type
    private val refresh: Boolean? = refresh

    init {
        executeWithThreadPool()
    }

    /**
     * Because && binds tighter than ||, this is shouldAutoRefresh() || (refresh == true &&
     * canRefresh()); with no auto-refresh, refresh true and canRefresh false it gives false, and a
     * null refresh counts as false.
     */
    private fun getShouldRefresh(): Boolean {
        return Rdvr2Service.instance.get().getRecordingListCache(type).shouldAutoRefresh() || refresh == true
                && Rdvr2Service.instance.get().getRecordingListCache(type).canRefresh()
    }

    override fun executeInBackground(): RecordingListResponse? = Rdvr2Service.instance.get().getRecordingListResponse(type, getShouldRefresh())
}
