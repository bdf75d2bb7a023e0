package com.quaradex.android.ui.livetv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** A horizontal scroll view that tells a listener when it scrolls. */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    /** Told each scroll position change. */
    public interface ScrollListener {
        void onScrollChanged(CustomHorizontalScrollView view, int x, int y, int oldX, int oldY);
    }

    private ScrollListener scrollListener;

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
