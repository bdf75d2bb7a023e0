package com.lanrofen.kite;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/** Kite check box, as layouts name it: a plain AppCompatCheckBox. */
public class KiteCheckbox extends AppCompatCheckBox {

    public KiteCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
