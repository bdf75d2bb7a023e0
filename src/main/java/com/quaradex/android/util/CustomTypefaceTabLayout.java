package com.quaradex.android.util;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** Tab layout, as layouts name it: a plain TabLayout. */
public class CustomTypefaceTabLayout extends TabLayout {

    public CustomTypefaceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
