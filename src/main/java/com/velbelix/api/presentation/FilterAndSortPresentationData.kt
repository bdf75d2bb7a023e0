/*
 * Keeps the current channel filter and sort, plus a subject that emits lists of channels.
 */
package com.velbelix.api.presentation

import com.velbelix.data.models.SpectrumChannel
import com.velbelix.data.models.filterAndSort.ChannelFilter
import com.velbelix.data.models.filterAndSort.ChannelSort

import io.reactivex.subjects.PublishSubject

class FilterAndSortPresentationData {
    val filterAndSortSubject: PublishSubject<List<SpectrumChannel>> = PublishSubject.create()
    lateinit var currentFilter: ChannelFilter
    lateinit var currentSort: ChannelSort

    /**
     * Callers can check these before reading the lateinit properties, which throw if read before
     * they are assigned.
     */
    fun isCurrentFilterInitialized() = ::currentFilter.isInitialized
    fun isCurrentSortInitialized() = ::currentSort.isInitialized
}
