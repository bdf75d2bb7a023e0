package com.quaradex.android.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/** Holder of an expandable text, as layouts name it: a plain LinearLayout. */
public class ExpandableTextViewLayout extends LinearLayout {

    public ExpandableTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
