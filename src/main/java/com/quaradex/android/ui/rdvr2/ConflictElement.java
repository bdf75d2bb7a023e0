package com.quaradex.android.ui.rdvr2;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/** Row of a recording conflict, as layouts name it: a plain LinearLayout. */
public class ConflictElement extends LinearLayout {

    public ConflictElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
