package com.lanrofen.kite;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** Kite secondary button, as layouts name it: a plain AppCompatButton. */
public class KiteButtonSecondary extends AppCompatButton {

    public KiteButtonSecondary(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
