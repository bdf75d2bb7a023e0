package com.quaradex.android.ui.unified.search;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.ListView;

/** List of sports search results, as layouts name it: a plain ListView. */
public class UnifiedSportsSearchResultsListView extends ListView {

    public UnifiedSportsSearchResultsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
