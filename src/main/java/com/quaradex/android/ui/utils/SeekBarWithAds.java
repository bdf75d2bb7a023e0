package com.quaradex.android.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.quaradex.camp.common.ads2.CampAdBreak;

import java.util.ArrayList;
import java.util.List;

/** The playback seek bar, in seconds, with a mark where each ad break starts. */
public class SeekBarWithAds extends AppCompatSeekBar {

    private final Paint adMarkPaint = new Paint();
    private final List<CampAdBreak> adBreaks = new ArrayList<>();

    public SeekBarWithAds(Context context, AttributeSet attrs) {
        super(context, attrs);
        adMarkPaint.setColor(Color.YELLOW);
    }

    /** Sets the duration and the ad breaks to mark. */
    public void initData(List<CampAdBreak> adBreaks, long durationSec) {
        this.adBreaks.clear();
        this.adBreaks.addAll(adBreaks);
        setMax((int) durationSec);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = getMax();
        if (max <= 0) {
            return;
        }
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        float markWidth = 3 * getResources().getDisplayMetrics().density;
        float top = getHeight() / 2f - markWidth;
        for (CampAdBreak adBreak : adBreaks) {
            float x = left + width * (adBreak.getStartPositionMsec() / 1000f) / max;
            canvas.drawRect(x, top, x + markWidth, top + 2 * markWidth, adMarkPaint);
        }
    }
}
