package com.quaradex.android.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.ScrollView;

/** Scroll view, as layouts name it: a plain ScrollView. */
public class ScrollViewWithOverScrollListener extends ScrollView {

    public ScrollViewWithOverScrollListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
