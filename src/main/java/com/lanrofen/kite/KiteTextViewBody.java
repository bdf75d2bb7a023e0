package com.lanrofen.kite;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Kite body text, as layouts name it: a plain AppCompatTextView. */
public class KiteTextViewBody extends AppCompatTextView {

    public KiteTextViewBody(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
