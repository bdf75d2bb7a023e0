package com.lanrofen.kite;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Kite eyebrow text, as layouts name it: a plain AppCompatTextView. */
public class KiteTextViewEyebrow extends AppCompatTextView {

    public KiteTextViewEyebrow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
