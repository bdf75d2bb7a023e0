package com.quaradex.android.ui.livetv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Cell of the recent channels row, as layouts name it: a plain ConstraintLayout. */
public class LiveTvRecentChannelCell extends ConstraintLayout {

    public LiveTvRecentChannelCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
