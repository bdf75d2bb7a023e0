package com.quaradex.android.ui.utils

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A list's floating section header (headerView, its text in headerTextId): it knows which row is
 * at the top of the list.
 */
class RecyclerSectionHeaderShifter(
    val headerView: View,
    val headerTextId: Int,
    private val layoutManager: LinearLayoutManager?,
) {
    /** -1 while nothing is laid out. */
    val firstVisibleItemPosition: Int
        get() = layoutManager?.findFirstVisibleItemPosition() ?: -1
}
