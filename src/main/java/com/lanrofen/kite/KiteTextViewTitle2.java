package com.lanrofen.kite;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Kite level-2 title, as layouts name it: a plain AppCompatTextView. */
public class KiteTextViewTitle2 extends AppCompatTextView {

    public KiteTextViewTitle2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
