package com.quaradex.android.ui.wheel;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

/** Wheel picker, as layouts name it: a plain View. */
public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
