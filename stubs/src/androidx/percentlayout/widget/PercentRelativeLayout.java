/*
 * Stand-in for androidx.percentlayout (not served by the registry): a plain RelativeLayout without
 * percentage-based child sizes, so that the layouts that name it inflate.
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
