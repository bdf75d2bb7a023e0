package com.quaradex.android.ui.vod.main;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/** Toggle between two on-demand views, as layouts name it: a plain LinearLayout. */
public class VodToggleViewControl extends LinearLayout {

    public VodToggleViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
