package com.lanrofen.kite;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Kite caption text, as layouts name it: a plain AppCompatTextView. */
public class KiteTextViewCaption1 extends AppCompatTextView {

    public KiteTextViewCaption1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
