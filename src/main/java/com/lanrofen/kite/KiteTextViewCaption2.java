package com.lanrofen.kite;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Kite small caption text, as layouts name it: a plain AppCompatTextView. */
public class KiteTextViewCaption2 extends AppCompatTextView {

    public KiteTextViewCaption2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
