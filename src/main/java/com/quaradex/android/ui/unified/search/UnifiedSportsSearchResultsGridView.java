package com.quaradex.android.ui.unified.search;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.GridView;

/** Grid of sports search results, as layouts name it: a plain GridView. */
public class UnifiedSportsSearchResultsGridView extends GridView {

    public UnifiedSportsSearchResultsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
