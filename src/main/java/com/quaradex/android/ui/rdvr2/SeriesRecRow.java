package com.quaradex.android.ui.rdvr2;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/** Row of a series recording, as layouts name it: a plain LinearLayout. */
public class SeriesRecRow extends LinearLayout {

    public SeriesRecRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
