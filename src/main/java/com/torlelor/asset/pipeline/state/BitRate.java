/*
 * Holds playback bitrate figures: current and previous rate values, an elapsed value paired with
 * each, and a per-key map of consumption counts. Plain setters change only this object. The
 * persist methods also write the same value into the bitrate object of the persisted state
 * returned by Analytics, so the two copies match whenever persistence is available. deepClone
 * produces an independent copy, and getData flattens the non-null fields into the inherited mData
 * map.
 */
package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Class <code>BitRate</code> handles the playback bitrate scope.
 */
public class BitRate extends BaseModel {

    static final String CONTENT_ELAPSED_AT_CURRENT_BIT_RATE_KEY = "contentElapsedAtCurrentBitRateMs";
    static final String CONTENT_ELAPSED_AT_PREVIOUS_BIT_RATE_KEY = "contentElapsedAtPreviousBitRateMs";
    static final String CURRENT_BIT_RATE_BPS_KEY = "currentBitRateBps";
    static final String PREVIOUS_BIT_RATE_KEY = "previousBitRateBps";
    static final String TOTAL_BIT_RATE_CONSUMPTION_KEY = "totalBitrateConsumption";

    private Integer mContentElapsedAtCurrentBitRateMs;
    private Integer mContentElapsedAtPreviousBitRateMs;
    private Double mCurrentBitRateBps;
    private Double mPreviousBitRateBps;
    /**
     * Starts as an empty map so persistTotalBitrateConsumption can put into it right away;
     * setTotalBitrateConsumption replaces it with the given map object, not a copy.
     */
    private Map<String, Integer> mTotalBitrateConsumption = new HashMap<>();

    public BitRate(Double currentBitRateBps) {
        mCurrentBitRateBps = currentBitRateBps;
    }

    public BitRate() {
    }

    /**
     * Returns null for a null source. The four scalar fields are copied by reference, which is
     * enough because Integer and Double are immutable. The consumption map is copied into a new
     * HashMap, so putting into the clone's map leaves the source unchanged. If the source map is
     * null, the clone keeps its own fresh empty map.
     */
    public static BitRate deepClone(BitRate sourceBitRate) {
        if (sourceBitRate == null)
            return null;

        BitRate targetBitRate = new BitRate();
        targetBitRate.setCurrentBitRateBps(sourceBitRate.getCurrentBitRateBps());
        targetBitRate.setContentElapsedAtCurrentBitRateMs(sourceBitRate.getContentElapsedAtCurrentBitRateMs());
        targetBitRate.setContentElapsedAtPreviousBitRateMs(sourceBitRate.getContentElapsedAtPreviousBitRateMs());
        targetBitRate.setPreviousBitRateBps(sourceBitRate.getPreviousBitRateBps());

        if (sourceBitRate.getTotalBitrateConsumption() != null) {
            targetBitRate.setTotalBitrateConsumption(new HashMap<String, Integer>(sourceBitRate.getTotalBitrateConsumption()));
        }

        return targetBitRate;
    }

    @Override
    public HashMap<String, Object> getData() {
        if (this.mCurrentBitRateBps != null) {
            mData.put(CURRENT_BIT_RATE_BPS_KEY, mCurrentBitRateBps);
        }
        if (this.mContentElapsedAtCurrentBitRateMs != null) {
            mData.put(CONTENT_ELAPSED_AT_CURRENT_BIT_RATE_KEY, mContentElapsedAtCurrentBitRateMs);
        }
        if (this.mContentElapsedAtPreviousBitRateMs != null) {
            mData.put(CONTENT_ELAPSED_AT_PREVIOUS_BIT_RATE_KEY, mContentElapsedAtPreviousBitRateMs);
        }
        if (this.mPreviousBitRateBps != null) {
            mData.put(PREVIOUS_BIT_RATE_KEY, mPreviousBitRateBps);
        }

        // Check if the map is empty first
        if (mTotalBitrateConsumption != null && !mTotalBitrateConsumption.isEmpty()) {
            // The live map object is stored, not a copy, so later puts into it show up in the
            // returned data without calling getData again.
            mData.put(TOTAL_BIT_RATE_CONSUMPTION_KEY, mTotalBitrateConsumption);
        }
        return mData;
    }

    /**
     * Updates this object first. Then, when Analytics has a persisted copy, it sets the same field
     * on that copy's playback bitrate. When getPersisted() returns null, only the local field
     * changes. The other persist methods follow the same pattern.
     */
    public void persistContentElapsedAtCurrentBitRateMs(Integer contentElapsedAtCurrentBitRateMs) {
        this.mContentElapsedAtCurrentBitRateMs = contentElapsedAtCurrentBitRateMs;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getPlayback().getBitRate().setContentElapsedAtCurrentBitRateMs(contentElapsedAtCurrentBitRateMs);
        }
    }

    public void persistContentElapsedAtPreviousBitRateMs(Integer contentElapsedAtPreviousBitRateMs) {
        this.mContentElapsedAtPreviousBitRateMs = contentElapsedAtPreviousBitRateMs;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getPlayback().getBitRate().setContentElapsedAtPreviousBitRateMs(contentElapsedAtPreviousBitRateMs);
        }
    }

    public void persistCurrentBitRate(Double currentBitRateBps) {
        this.mCurrentBitRateBps = currentBitRateBps;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getPlayback().getBitRate().setCurrentBitRateBps(currentBitRateBps);
        }
    }

    public void persistPreviousBitRateBps(Double previousBitRateBps) {
        this.mPreviousBitRateBps = previousBitRateBps;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getPlayback().getBitRate().setPreviousBitRateBps(previousBitRateBps);
        }
    }

    /**
     * Adds or overwrites one entry, so calling twice with the same key keeps only the second
     * count. The persisted side is changed by putting into the map returned by its getter, which
     * works because getTotalBitrateConsumption hands back the live map.
     */
    public void persistTotalBitrateConsumption(String key, Integer totalBitrateConsumption) {
        mTotalBitrateConsumption.put(key, totalBitrateConsumption);
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getState().getPlayback().getBitRate().getTotalBitrateConsumption().put(key, totalBitrateConsumption);
        }
    }

    private Integer getElapsedAtCurrentBitRateMs() {
        return mContentElapsedAtCurrentBitRateMs;
    }

    public Integer getContentElapsedAtCurrentBitRateMs() {
        return mContentElapsedAtCurrentBitRateMs;
    }

    public Integer getContentElapsedAtPreviousBitRateMs() {
        return mContentElapsedAtPreviousBitRateMs;
    }

    public Double getCurrentBitRateBps() {
        return mCurrentBitRateBps;
    }

    public Double getPreviousBitRateBps() {
        return mPreviousBitRateBps;
    }

    /**
     * Returns the internal map itself; callers that put into it modify this object, as
     * persistTotalBitrateConsumption does for the persisted copy.
     */
    public Map<String, Integer> getTotalBitrateConsumption() {
        return mTotalBitrateConsumption;
    }

    public void setContentElapsedAtCurrentBitRateMs(Integer contentElapsedAtCurrentBitRateMs) {
        this.mContentElapsedAtCurrentBitRateMs = contentElapsedAtCurrentBitRateMs;
    }

    public void setContentElapsedAtPreviousBitRateMs(Integer contentElapsedAtPreviousBitRateMs) {
        this.mContentElapsedAtPreviousBitRateMs = contentElapsedAtPreviousBitRateMs;
    }

    public void setCurrentBitRateBps(Double currentBitRateBps) {
        this.mCurrentBitRateBps = currentBitRateBps;
    }

    public void setPreviousBitRateBps(Double previousBitRateBps) {
        this.mPreviousBitRateBps = previousBitRateBps;
    }

    public void setTotalBitrateConsumption(HashMap<String, Integer> totalBitrateConsumption) {
        this.mTotalBitrateConsumption = totalBitrateConsumption;
    }
}
