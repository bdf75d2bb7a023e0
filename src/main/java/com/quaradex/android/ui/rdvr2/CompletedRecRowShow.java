package com.quaradex.android.ui.rdvr2;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/** Row of a completed show recording, as layouts name it: a plain LinearLayout. */
public class CompletedRecRowShow extends LinearLayout {

    public CompletedRecRowShow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
