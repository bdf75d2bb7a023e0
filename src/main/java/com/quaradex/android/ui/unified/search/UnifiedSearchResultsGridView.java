package com.quaradex.android.ui.unified.search;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.GridView;

/** Grid of search results, as layouts name it: a plain GridView. */
public class UnifiedSearchResultsGridView extends GridView {

    public UnifiedSearchResultsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
