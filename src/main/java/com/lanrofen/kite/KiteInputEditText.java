package com.lanrofen.kite;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** Kite text input, as layouts name it: a plain AppCompatEditText. */
public class KiteInputEditText extends AppCompatEditText {

    public KiteInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
