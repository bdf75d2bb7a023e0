package com.lanrofen.kite;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** Kite primary button, as layouts name it: a plain AppCompatButton. */
public class KiteButtonPrimary extends AppCompatButton {

    public KiteButtonPrimary(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
