package com.quaradex.android.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/** Playback seek bar, as layouts name it: a plain AppCompatSeekBar. */
public class SeekBarWithAds extends AppCompatSeekBar {

    public SeekBarWithAds(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
