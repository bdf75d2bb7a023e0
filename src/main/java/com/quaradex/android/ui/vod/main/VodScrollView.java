package com.quaradex.android.ui.vod.main;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.ScrollView;

/** Scroll view of the on-demand pages, as layouts name it: a plain ScrollView. */
public class VodScrollView extends ScrollView {

    public VodScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
