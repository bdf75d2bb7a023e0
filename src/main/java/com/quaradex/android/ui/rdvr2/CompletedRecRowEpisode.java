package com.quaradex.android.ui.rdvr2;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/** Row of a completed episode recording, as layouts name it: a plain LinearLayout. */
public class CompletedRecRowEpisode extends LinearLayout {

    public CompletedRecRowEpisode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
