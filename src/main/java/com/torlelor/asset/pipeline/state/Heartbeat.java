/*
 * Carries the timing figures of one playback heartbeat: clock time and content time elapsed, a
 * play point timestamp and a running total of content time. getData puts each non-null value into
 * the inherited mData map under its key constant, and deepCopy copies the four immutable wrapper
 * values into a new instance.
 */
package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

public class Heartbeat extends BaseModel {

    static final String CLOCK_TIME_ELAPSED_MS_KEY = "clockTimeElapsedMs";
    static final String CONTENT_ELAPSED_MS_KEY = "contentElapsedMs";
    static final String PLAY_POINT_TIMESTAMP_KEY = "playPointTimestamp";
    /**
     * The constant name leaves out the word Total, but the key it writes is
     * runningTotalContentElapsedMs.
     */
    static final String RUNNING_CONTENT_ELAPSED_MS_KEY = "runningTotalContentElapsedMs";

    /**
     * The per-interval values are Integer, which tops out at 2,147,483,647 ms, about 24.8 days,
     * while the running total is a Long.
     */
    private Integer mClockTimeElapsedMs;

    private Integer mContentElapsedMs;

    private Long mPlayPointTimestamp;

    private Long runningTotalContentElapsedMs;

    public Heartbeat() {
    }

    /**
     * Only the two elapsed values are set; the timestamp and running total stay null and are left
     * out of getData until they are set.
     */
    public Heartbeat(Integer clockTimeElapsedMs, Integer contentElapsedMs) {
        mClockTimeElapsedMs = clockTimeElapsedMs;
        mContentElapsedMs = contentElapsedMs;
    }

    public Integer getClockTimeElapsedMs() {
        return mClockTimeElapsedMs;
    }

    public Integer getContentElapsedMs() {
        return mContentElapsedMs;
    }

    public Long getPlayPointTimestamp() {
        return mPlayPointTimestamp;
    }

    public Long getRunningTotalContentElapsedMs() {
        return runningTotalContentElapsedMs;
    }

    @Override
    public HashMap<String, Object> getData() {
        if (mClockTimeElapsedMs != null) {
            mData.put(CLOCK_TIME_ELAPSED_MS_KEY, mClockTimeElapsedMs);
        }

        if (mContentElapsedMs != null) {
            mData.put(CONTENT_ELAPSED_MS_KEY, mContentElapsedMs);
        }

        if (mPlayPointTimestamp != null) {
            mData.put(PLAY_POINT_TIMESTAMP_KEY, mPlayPointTimestamp);
        }

        if (runningTotalContentElapsedMs != null) {
            mData.put(RUNNING_CONTENT_ELAPSED_MS_KEY, runningTotalContentElapsedMs);
        }

        return mData;
    }

    public void setClockTimeElapsedMs(Integer clockTimeElapsedMs) {
        mClockTimeElapsedMs = clockTimeElapsedMs;
    }

    public void setContentElapsedMs(Integer contentElapsedMs) {
        mContentElapsedMs = contentElapsedMs;
    }

    public void setPlayPointTimestamp(Long playPointTimestamp) {
        mPlayPointTimestamp = playPointTimestamp;
    }

    public void setRunningTotalContentElapsedMs(Long runningTotalContentElapsedMs) {
        this.runningTotalContentElapsedMs = runningTotalContentElapsedMs;
    }

    public static Heartbeat deepCopy(Heartbeat heartbeat) {

        if (heartbeat == null) {

            return null;
        }

        Heartbeat clone = new Heartbeat();

        clone.setClockTimeElapsedMs(heartbeat.getClockTimeElapsedMs());

        clone.setContentElapsedMs(heartbeat.getContentElapsedMs());

        clone.setPlayPointTimestamp(heartbeat.getPlayPointTimestamp());

        clone.setRunningTotalContentElapsedMs(heartbeat.getRunningTotalContentElapsedMs());

        return clone;
    }
}
