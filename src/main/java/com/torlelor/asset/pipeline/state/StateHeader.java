/*
 * Builds the header that describes the current state: its name, when it was entered, the entry and
 * current video positions, and the state that came before. One constructor copies these from an
 * existing State message. The other two take the name from an event or from the caller, stamp the
 * entry time as now, and read the video positions from the persisted state held by the Analytics
 * singleton. getData turns the header into a map and nests the previous state's own map inside it.
 */
package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.constants.Names;
import com.torlelor.asset.pipeline.message.State;

import java.util.HashMap;
import java.util.Map;

public class StateHeader{

    static final String CURRENT_VIDEO_POITION_KEY = "currentVideoPosition";
    static final String ENTRY_TIMESTAMP_KEY = "entryTimestamp";
    static final String ENTRY_VIDEO_POSITION_KEY = "entryVideoPosition";
    static final String NAME_KEY = "name";
    static final String PREVIOUS_STATE_KEY = "previousState";

    // Special state name that resolves to the given fallback name.
    static final String PERSISTENT = "persistent";

    /**
     * This is the class's own map, not a BaseModel one. The fields never change after
     * construction, so repeated getData calls rewrite the same entries.
     */
    private Map<String, Object> mData = new HashMap<>();

    private String mName;
    private Long mEntryTimestamp;
    private PreviousState mPreviousState;
    private Integer mCurrentContentPosition;
    private Integer mEntryContentPosition;

    /**
     * A null State leaves every field null, so getData then returns an empty map.
     */
    public StateHeader(State state) {

        if (state != null) {
            mName = state.getName();
            mEntryTimestamp = state.getEntryTimestamp();
            mEntryContentPosition = state.getEntryVideoPosition();
            mCurrentContentPosition = state.getCurrentVideoPosition();
            mPreviousState = state.getPreviousState();
        }
    }

    /**
     * The previous state goes in as a nested map from PreviousState.getData, not as the object.
     * mEntryContentPosition is written under the entryVideoPosition key and
     * mCurrentContentPosition under currentVideoPosition.
     */
    public Map<String,Object> getData() {
        if (mName != null) {
            mData.put(NAME_KEY, mName);
        }

        if (mEntryTimestamp != null) {
            mData.put(ENTRY_TIMESTAMP_KEY, mEntryTimestamp);
        }
        if (mEntryContentPosition != null) {
            mData.put(ENTRY_VIDEO_POSITION_KEY,mEntryContentPosition);
        }
        if (mCurrentContentPosition != null) {
            mData.put(CURRENT_VIDEO_POITION_KEY, mCurrentContentPosition);
        }
        if (mPreviousState != null) {
            mData.put(PREVIOUS_STATE_KEY,mPreviousState.getData());
        }
        return mData;
    }


    /**
     * The name comes from Names.getName for the event. Each position is taken from the persisted
     * state only when it is non-null; otherwise it stays null and getData omits it.
     */
    public StateHeader(Events state, PreviousState previousState, String fallback) {

        mName = Names.getName(state);

        // A persistent state takes the fallback name, or navigating when there is none.
        if (mName.equals(PERSISTENT)) {
            mName = fallback;
            if(mName == null) {
                mName = Names.NAVIGATING.getName();
            }
        }
        mEntryTimestamp = System.currentTimeMillis();

        mPreviousState = previousState;

        if (Analytics.getInstance().getPersisted().getState().getCurrentVideoPosition() != null) {
            mCurrentContentPosition = Analytics.getInstance().getPersisted().getState().getCurrentVideoPosition();
        }

        if (Analytics.getInstance().getPersisted().getState().getEntryVideoPosition() != null) {
            mEntryContentPosition = Analytics.getInstance().getPersisted().getState().getEntryVideoPosition();
        }
    }

    /**
     * Follows the same steps as the event constructor, except that the name is the given
     * stateName. stateName must not be null, because equals is called on it. For example,
     * stateName "persistent" with a null fallback yields the navigating name.
     */
    public StateHeader(Events state, PreviousState previousState, String stateName, String fallback) {

        mName = stateName;

        // A persistent state takes the fallback name, or navigating when there is none.
        if (mName.equals(PERSISTENT)) {
            mName = fallback;
                if(mName == null) {
                    mName = Names.NAVIGATING.getName();
                }
        }
        mEntryTimestamp = System.currentTimeMillis();

        mPreviousState = previousState;

        if (Analytics.getInstance().getPersisted().getState().getCurrentVideoPosition() != null) {
            mCurrentContentPosition = Analytics.getInstance().getPersisted().getState().getCurrentVideoPosition();
        }
        if (Analytics.getInstance().getPersisted().getState().getEntryVideoPosition() != null) {
            mEntryContentPosition = Analytics.getInstance().getPersisted().getState().getEntryVideoPosition();
        }
    }

    public Integer getCurrentContentPosition() {
        return mCurrentContentPosition;
    }

    public Integer getEntryContentPosition() {
        return mEntryContentPosition;
    }

    public Long getEntryTimestamp() {
        return mEntryTimestamp;
    }

    @SuppressWarnings("WeakerAccess")
    public String getName() {
        return mName;
    }

    public PreviousState getPreviousState() {
        return mPreviousState;
    }
}
