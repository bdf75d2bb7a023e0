package com.quaradex.android.ui.viewall

import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.util.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The cards of a lane's View All grid; loading until the lane's events are given.
 */
open class ViewAllViewModel(events: List<UnifiedEvent>? = null) {
    protected val mutableState = MutableStateFlow<Resource<List<ViewAllEvent>>>(
        events?.let { Resource.Success(it.map { event -> ViewAllEvent.Card(event) }) } ?: Resource.Loading()
    )
    val state: StateFlow<Resource<List<ViewAllEvent>>> = mutableState
}
