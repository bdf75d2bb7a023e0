package com.quaradex.android.ui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velbelix.data.models.SpectrumChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical strip of index values ("#", A to Z, or channel numbers); touching one tells the
 * listener its value, so a list can jump there.
 */
public class FastNavIndexView extends View {

    private static final int MAX_CHANNEL_INDEX_VALUES = 26;

    /** Told the index value the user touched. */
    public interface FastNavIndexListener {
        void onIndexSelected(String indexValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> indexValues = new ArrayList<>();
    private FastNavIndexListener listener;

    public FastNavIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        useDefaultLetterIndexValues();
    }

    public void setFastNavIndexListener(FastNavIndexListener listener) {
        this.listener = listener;
    }

    public void useDefaultLetterIndexValues() {
        indexValues.clear();
        indexValues.add("#");
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            indexValues.add(String.valueOf(letter));
        }
        invalidate();
    }

    /** Index values are the numbers of channels spread evenly over the list. */
    public void useChannelNumberIndexValues(List<SpectrumChannel> channels) {
        indexValues.clear();
        int step = Math.max(1, (channels.size() + MAX_CHANNEL_INDEX_VALUES - 1) / MAX_CHANNEL_INDEX_VALUES);
        for (int i = 0; i < channels.size(); i += step) {
            List<Integer> numbers = channels.get(i).getChannelNumbers();
            if (numbers != null && !numbers.isEmpty()) {
                indexValues.add(String.valueOf(numbers.get(0)));
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexValues.isEmpty()) {
            return;
        }
        float rowHeight = (float) getHeight() / indexValues.size();
        for (int i = 0; i < indexValues.size(); i++) {
            canvas.drawText(indexValues.get(i), getWidth() / 2f, rowHeight * (i + 1) - rowHeight / 4, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexValues.isEmpty() || getHeight() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int index = (int) (event.getY() * indexValues.size() / getHeight());
            index = Math.max(0, Math.min(indexValues.size() - 1, index));
            if (listener != null) {
                listener.onIndexSelected(indexValues.get(index));
            }
        }
        return true;
    }
}
