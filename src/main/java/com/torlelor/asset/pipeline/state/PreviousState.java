/*
 * Records one state that has been left: its name, plus the timestamp and video position at entry
 * and at exit, all nullable. The five-argument constructor fills everything at once. The
 * no-argument constructor and the setters let deepCopy rebuild an instance field by field. getData
 * flattens the non-null fields into a map, and StateHeader nests that map under its previousState
 * key.
 */
package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

@SuppressWarnings("unused")
public class PreviousState extends BaseModel {

    static final String ENTRY_TIMESTAMP_KEY = "entryTimestamp";
    static final String ENTRY_VIDEO_POSITION_KEY = "entryVideoPosition";
    static final String EXIT_TIMESTAMP_KEY = "exitTimestamp";
    static final String EXIT_VIDEO_POSITION_KEY = "exitVideoPosition";
    static final String NAME_KEY = "name";

    private String mName;
    /**
     * Timestamps are Long and video positions are Integer. Each stays null until it is set, and
     * getData leaves null fields out.
     */
    private Long mEntryTimestamp;
    private Integer mEntryVideoPosition;
    private Long mExitTimestamp;
    private Integer mExitVideoPosition;


    /**
     * The third argument is stored as the entry video position, whatever its parameter name. All
     * arguments are kept as given, nulls included.
     */
    public PreviousState(String name, Long entryTimestamp, Integer currentVideoPosition, Long exitTimestamp, Integer exitVideoPosition){
        mName = name;
        mEntryTimestamp = entryTimestamp;
        mEntryVideoPosition = currentVideoPosition;
        mExitTimestamp = exitTimestamp;
        mExitVideoPosition = exitVideoPosition;
    }

    /**
     * Builds a new instance through the setters. All five values are Strings or boxed immutable
     * types, so the copy is independent of the source. Returns null for null input.
     */
    public static PreviousState deepCopy(PreviousState previousState) {
        if (previousState == null) return null;

        PreviousState copy = new PreviousState();
        copy.setName(previousState.getName());
        copy.setEntryTimestamp(previousState.getEntryTimestamp());
        copy.setEntryVideoPosition(previousState.getEntryVideoPosition());
        copy.setExitTimestamp(previousState.getExitTimestamp());
        copy.setExitVideoPosition(previousState.getExitVideoPosition());
        return copy;
    }

    /**
     * Puts each non-null field into the inherited mData map under its key constant and returns
     * that same map. An instance with only a name and an exitTimestamp yields exactly those two
     * entries.
     */
    @Override
    public HashMap<String, Object> getData() {
        if (mName != null)
            mData.put(NAME_KEY, mName);
        if (mEntryTimestamp != null)
            mData.put(ENTRY_TIMESTAMP_KEY, mEntryTimestamp);
        if (mEntryVideoPosition != null)
            mData.put(ENTRY_VIDEO_POSITION_KEY, mEntryVideoPosition);
        if (mExitTimestamp != null)
            mData.put(EXIT_TIMESTAMP_KEY, mExitTimestamp);
        if (mExitVideoPosition != null)
            mData.put(EXIT_VIDEO_POSITION_KEY, mExitVideoPosition);

        return mData;
    }

    public PreviousState(){}

    public Long getEntryTimestamp() {
        return mEntryTimestamp;
    }

    @SuppressWarnings("WeakerAccess")
    public Integer getEntryVideoPosition() {
        return mEntryVideoPosition;
    }

    public Long getExitTimestamp() {
        return mExitTimestamp;
    }

    @SuppressWarnings("WeakerAccess")
    public Integer getExitVideoPosition() {
        return mExitVideoPosition;
    }

    @SuppressWarnings("WeakerAccess")
    public String getName() {
        return mName;
    }

    @SuppressWarnings("WeakerAccess")
    public void setEntryTimestamp(Long entryTimestamp) {
        mEntryTimestamp = entryTimestamp;
    }

    @SuppressWarnings("WeakerAccess")
    public void setEntryVideoPosition(Integer entryVideoPosition) {
        mEntryVideoPosition = entryVideoPosition;
    }

    public void setExitTimestamp(Long exitTimestamp) {
        mExitTimestamp = exitTimestamp;
    }

    public void setExitVideoPosition(Integer exitVideoPosition) {
        mExitVideoPosition = exitVideoPosition;
    }

    @SuppressWarnings("WeakerAccess")
    public void setName(String name) {
        mName = name;
    }
}
