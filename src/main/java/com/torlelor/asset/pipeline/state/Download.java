/*
 * Holds download figures for the analytics state: quality, a watched flag, a content window and a
 * duration in milliseconds, all as nullable wrappers. getData adds the non-null ones to the
 * inherited mData map, and deepCopy clones them. persistData and putData both fill fields from
 * outside input; the first merges another Download and hands this object to the persisted state,
 * the second reads a raw map.
 */
package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

public class Download extends BaseModel {

    static final String QUALITY_KEY = "quality";
    static final String WATCHED_KEY = "watched";
    static final String CONTENT_WINDOW_KEY = "contentWindow";
    static final String DURATION_MS_KEY = "durationMs";

    private String mQuality;

    private Boolean mWatched;

    private Long mContentWindow;

    private Integer mDurationMs;

    public Download() {
    }

    public Download(Long contentWindow, String quality, Boolean watched) {
        mContentWindow = contentWindow;
        mQuality = quality;
        mWatched = watched;
    }

    public Long getContentWindow() {
        return mContentWindow;
    }

    public Integer getDurationMs() {
        return mDurationMs;
    }

    public String getQuality() {
        return mQuality;
    }

    public Boolean getWatched() {
        return mWatched;
    }

    /**
     * Non-null fields are put into mData, no key is removed, and mData itself is returned.
     */
    @Override
    public HashMap<String, Object> getData() {
        if (mQuality != null) {
            mData.put(QUALITY_KEY, mQuality);
        }

        if (mWatched != null) {
            mData.put(WATCHED_KEY, mWatched);
        }

        if (mContentWindow != null) {
            mData.put(CONTENT_WINDOW_KEY, mContentWindow);
        }

        if (mDurationMs != null) {
            mData.put(DURATION_MS_KEY, mDurationMs);
        }

        return mData;
    }

    public void setContentWindow(Long contentWindow) {
        mContentWindow = contentWindow;
    }

    public void setDurationMs(Integer durationMs) {
        mDurationMs = durationMs;
    }

    public void setQuality(String quality) {
        mQuality = quality;
    }

    public void setWatched(Boolean watched) {
        mWatched = watched;
    }

    public static Download deepCopy(Download download) {

        if (download == null) {

            return null;
        }

        Download clone = new Download();

        clone.setQuality(download.getQuality());

        clone.setWatched(download.getWatched());

        clone.setContentWindow(download.getContentWindow());

        clone.setDurationMs(download.getDurationMs());

        return clone;
    }

    /**
     * Merges only the non-null fields of data, so for this {quality "hd"} and data {quality null,
     * watched true} the result is quality "hd", watched true. A null data changes nothing and also
     * skips the persist step.
     */
    public void persistData(Download data) {

        if (data != null) {

            if (data.mContentWindow != null) {

                this.mContentWindow = data.mContentWindow;
            }

            if (data.mQuality != null) {

                this.mQuality = data.mQuality;
            }

            if (data.mWatched != null) {

                this.mWatched = data.mWatched;
            }

            if (data.mDurationMs != null) {

                this.mDurationMs = data.mDurationMs;
            }

            // This object itself, not a copy, is what gets passed to setDownload.
            if (Analytics.getInstance().getPersisted() != null)
                Analytics.getInstance().getPersisted().getState().setDownload(this);
        }
    }

    /**
     * injecting data to class variables based on provided key-value pairs
     * @param data map which should contain required values associated with keys
     */
    public void putData(HashMap<String, Object> data) {

        // Unlike persistData, a key present with a null value clears its field. Each cast throws
        // ClassCastException when the value has another type, for example an Integer stored under
        // contentWindow where a Long is expected.
        if (data != null) {

            if (data.containsKey(CONTENT_WINDOW_KEY)) {

                mContentWindow = (Long)data.get(CONTENT_WINDOW_KEY);
            }

            if (data.containsKey(QUALITY_KEY)) {

                mQuality = (String)data.get(QUALITY_KEY);
            }

            if (data.containsKey(WATCHED_KEY)) {

                mWatched = (Boolean)data.get(WATCHED_KEY);
            }

            if (data.containsKey(DURATION_MS_KEY)) {

                mDurationMs = (Integer)data.get(DURATION_MS_KEY);
            }
        }
    }
}
