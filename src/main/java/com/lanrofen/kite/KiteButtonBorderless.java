package com.lanrofen.kite;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** Kite borderless button, as layouts name it: a plain AppCompatButton. */
public class KiteButtonBorderless extends AppCompatButton {

    public KiteButtonBorderless(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
