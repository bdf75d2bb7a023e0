package com.quaradex.android.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.RenbeVik.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A text view that shows a time, or a time range, given in UTC seconds, in its layout's timeFormat (else h:mm a). */
public class TimeTextView extends AppCompatTextView {

    private DateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.US);
    private long utcSec;
    private long endUtcSec;

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);
        String format = array.getString(R.styleable.TimeTextView_timeFormat);
        if (format != null) timeFormat = new SimpleDateFormat(format, Locale.US);
        array.recycle();
    }

    public void setTimeFormat(DateFormat timeFormat) {
        this.timeFormat = timeFormat;
        showTime();
    }

    public long getUtcSec() {
        return utcSec;
    }

    public void setUtcSec(long utcSec) {
        this.utcSec = utcSec;
        showTime();
    }

    public long getEndUtcSec() {
        return endUtcSec;
    }

    public void setEndUtcSec(long endUtcSec) {
        this.endUtcSec = endUtcSec;
        showTime();
    }

    public void setUtcSecRange(long utcSec, long endUtcSec) {
        this.utcSec = utcSec;
        this.endUtcSec = endUtcSec;
        showTime();
    }

    private void showTime() {
        String text = timeFormat.format(new Date(utcSec * 1000));
        if (endUtcSec > utcSec) {
            text += " - " + timeFormat.format(new Date(endUtcSec * 1000));
        }
        setText(text);
    }
}
