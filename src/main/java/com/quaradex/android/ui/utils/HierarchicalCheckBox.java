package com.quaradex.android.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/** Check box of a parent/child option group, as layouts name it: a plain AppCompatCheckBox. */
public class HierarchicalCheckBox extends AppCompatCheckBox {

    public HierarchicalCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
