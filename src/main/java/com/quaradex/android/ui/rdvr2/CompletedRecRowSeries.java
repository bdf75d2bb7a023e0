package com.quaradex.android.ui.rdvr2;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/** Row of a completed series recording, as layouts name it: a plain LinearLayout. */
public class CompletedRecRowSeries extends LinearLayout {

    public CompletedRecRowSeries(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
