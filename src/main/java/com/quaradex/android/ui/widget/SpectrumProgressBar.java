package com.quaradex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.ProgressBar;

/** Progress indicator, as layouts name it: a plain ProgressBar. */
public class SpectrumProgressBar extends ProgressBar {

    public SpectrumProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
