/*
 * Stand-in for the drag-sort list view library (com.mobeta.android.dslv, not served by a
 * registry): a plain ListView that the series priority layout names; it sorts nothing by dragging.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DragSortListView extends ListView {

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
