package com.lanrofen.kite;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Kite level-3 title, as layouts name it: a plain AppCompatTextView. */
public class KiteTextViewTitle3 extends AppCompatTextView {

    public KiteTextViewTitle3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
