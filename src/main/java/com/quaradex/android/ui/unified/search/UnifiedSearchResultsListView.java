package com.quaradex.android.ui.unified.search;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.ListView;

/** List of search results, as layouts name it: a plain ListView. */
public class UnifiedSearchResultsListView extends ListView {

    public UnifiedSearchResultsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
