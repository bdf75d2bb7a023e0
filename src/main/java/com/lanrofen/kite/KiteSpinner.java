package com.lanrofen.kite;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/** Kite drop-down, as layouts name it: a plain AppCompatSpinner. */
public class KiteSpinner extends AppCompatSpinner {

    public KiteSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
