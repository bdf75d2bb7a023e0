package com.quaradex.android.ui.viewall

import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.util.Resource

/**
 * The View All grid of an on-demand category, shown a page at a time: the next page replaces its
 * placeholders once the grid is scrolled into them.
 */
class OnDemandViewAllViewModel(private val events: List<UnifiedEvent>, private val pageSize: Int = 30) :
    ViewAllViewModel() {
    private var shown = 0

    init {
        showNextPage()
    }

    private fun showNextPage() {
        shown = minOf(events.size, shown + pageSize)
        val placeholders = minOf(pageSize, events.size - shown)
        mutableState.value = Resource.Success(
            events.take(shown).map { ViewAllEvent.Card(it) } + List(placeholders) { ViewAllEvent.Loading }
        )
    }

    /**
     * The grid shows the cell at [index] last.
     */
    fun scrolledTo(index: Int) {
        if (index >= shown - 1 && shown < events.size) showNextPage()
    }
}
