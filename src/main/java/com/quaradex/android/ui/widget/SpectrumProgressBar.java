package com.quaradex.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import android.widget.ProgressBar;

/** Progress indicator, as layouts name it: a plain ProgressBar. */
public class SpectrumProgressBar extends ProgressBar {

    public SpectrumProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The spinner the app's progress dialogs turn: the theme's indeterminate progress drawable. */
    public static Drawable getIndeterminateDrawable(Context context) {
        return new ProgressBar(context).getIndeterminateDrawable();
    }
}
