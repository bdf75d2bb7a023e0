package com.quaradex.android.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/** Check box that marks a recording to keep or delete, as layouts name it: a plain AppCompatCheckBox. */
public class KeepDeleteCheckBox extends AppCompatCheckBox {

    public KeepDeleteCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
