/*
 * Holds a video zone's details map, division and lineup, and converts them to a map via getData
 * for the pipeline's data model.
 */
package com.torlelor.asset.pipeline.bulk;

import com.torlelor.asset.pipeline.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class VideoZone extends BaseModel{

    /**
     * Keys
     */

    static final String DETAILS_KEY = "details";
    static final String DIVISION_KEY = "division";
    static final String LINEUP_KEY = "lineup";
    /**
     * values
     */
    @SerializedName(DETAILS_KEY)
    private Map<String, Object> mDetails = new HashMap<>();
    @SerializedName(DIVISION_KEY)
    private String mDivision;
    @SerializedName(LINEUP_KEY)
    private String mLineUp;

    public VideoZone(){
        super();
    }

    /**
     * Uses the given map as is, replacing the empty default; a null argument leaves details null,
     * which getData tolerates.
     */
    public VideoZone(HashMap<String, Object> details){
        mDetails = details;
    }

    /**
     * Getters and Setters
     */
    public Map<String, Object> getDetails() {
        return mDetails;
    }

    public void setDetails(Map<String, Object> details) {
        mDetails = details;
    }

    public String getDivision() {
        return mDivision;
    }

    public void setDivision(String division) {
        mDivision = division;
    }

    public String getLineUp() {
        return mLineUp;
    }

    public void setLineUp(String lineUp) {
        mLineUp = lineUp;
    }

    @Override
    public HashMap<String, Object> getData() {
        HashMap<String,Object> data = new HashMap<>();

        // Null or empty details are left out, as are a null division or lineup.
        if(mDetails != null && !mDetails.isEmpty()){
            data.put(DETAILS_KEY,mDetails);
        }
        if(mDivision != null){
            data.put(DIVISION_KEY,mDivision);
        }
        if(mLineUp != null){
            data.put(LINEUP_KEY,mLineUp);
        }
        return data;
    }
}
