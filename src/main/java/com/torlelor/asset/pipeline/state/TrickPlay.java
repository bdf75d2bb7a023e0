/*
 * Captures a scrub (trick-play) action: its speed and type as strings, and its start and end
 * positions in seconds as Integers. The constructors fill different subsets: all four fields,
 * speed with type and start, the end alone, or nothing. This lets the start and end be recorded
 * separately. getData emits only the fields that are set, and deepClone copies all four into a new
 * instance.
 */
package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

@SuppressWarnings("unused")
public class TrickPlay extends BaseModel {

    static final String SCRUB_END_POSITION_KEY = "scrubEndPositionSec";
    static final String SCRUB_SPEED_KEY = "scrubSpeed";
    static final String SCRUB_START_POSITION_SEC_KEY = "scrubStartPositionSec";
    static final String SCRUB_TYPE_KEY = "scrubType";


    private Integer mScrubEndPositionSec;
    private String mScrubSpeed;
    private Integer mScrubStartPositionSec;
    private String mScrubType;

    /**
     * Copies through the setters. All fields are Strings or Integers, so the clone shares nothing
     * mutable with the source. Returns null for null input.
     */
    public static TrickPlay deepClone(TrickPlay trickPlay) {
        if (trickPlay == null) return null;

        TrickPlay copy = new TrickPlay();
        copy.setScrubSpeed(trickPlay.getScrubSpeed());
        copy.setScrubType(trickPlay.getScrubType());
        copy.setScrubEndPositionSec(trickPlay.getScrubEndPositionSec());
        copy.setScrubStartPositionSec(trickPlay.getScrubStartPositionSec());
        return copy;
    }

    /**
     * Returns the inherited mData map after adding each non-null field. For new TrickPlay(30), the
     * only entry is scrubEndPositionSec=30.
     */
    @Override
    public HashMap<String, Object> getData() {
        if (mScrubSpeed != null) {
            mData.put(SCRUB_SPEED_KEY, mScrubSpeed);
        }
        if (mScrubType != null) {
            mData.put(SCRUB_TYPE_KEY, mScrubType);
        }
        if (mScrubStartPositionSec != null) {
            mData.put(SCRUB_START_POSITION_SEC_KEY, mScrubStartPositionSec);
        }
        if (mScrubEndPositionSec != null) {
            mData.put(SCRUB_END_POSITION_KEY, mScrubEndPositionSec);
        }
        return mData;
    }

    /**
     * Parameters are stored as given, and startPosition and endPosition go to the fields measured
     * in seconds.
     */
    public TrickPlay(String scrubSpeed, String scrubType, Integer startPosition, Integer endPosition){
        mScrubSpeed = scrubSpeed;
        mScrubType = scrubType;
        mScrubStartPositionSec = startPosition;
        mScrubEndPositionSec = endPosition;
    }


    /**
     * Leaves the end position null, so getData omits scrubEndPositionSec until
     * setScrubEndPositionSec is called.
     */
    public TrickPlay(String scrubSpeed, String scrubType, Integer scrubStartPositionSec){
        mScrubSpeed = scrubSpeed;
        mScrubType = scrubType;
        mScrubStartPositionSec = scrubStartPositionSec;
    }

    public TrickPlay(){}

    public TrickPlay(Integer scrubEndPositionSec) {
        mScrubEndPositionSec = scrubEndPositionSec;
    }

    public Integer getScrubEndPositionSec() {
        return mScrubEndPositionSec;
    }

    public String getScrubSpeed() {
        return mScrubSpeed;
    }

    public Integer getScrubStartPositionSec() {
        return mScrubStartPositionSec;
    }

    public String getScrubType() {
        return mScrubType;
    }

    public void setScrubEndPositionSec(Integer scrubEndPositionSec) {
        mScrubEndPositionSec = scrubEndPositionSec;
    }

    public void setScrubSpeed(String scrubSpeed) {
        mScrubSpeed = scrubSpeed;
    }

    public void setScrubStartPositionSec(Integer scrubStartPositionSec) {
        mScrubStartPositionSec = scrubStartPositionSec;
    }

    public void setScrubType(String scrubType) {
        mScrubType = scrubType;
    }
}
