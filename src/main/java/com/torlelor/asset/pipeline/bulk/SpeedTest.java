/*
 * Holds one speed test's output text with its start and end timestamps and converts them to a map
 * via getData for the pipeline's data model. Fields come from the three-argument constructor, the
 * setters, or Gson through the @SerializedName keys, which match the map keys.
 */
package com.torlelor.asset.pipeline.bulk;

import com.torlelor.asset.pipeline.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class SpeedTest extends BaseModel
{

    /**
     * Keys
     */
    static final String OUTPUT_KEY = "output";
    static final String START_TIMESTAMP_KEY = "startTimestamp";
    static final String END_TIMESTAMP_KEY = "endTimestamp";
    /**
     * values
     */
    @SerializedName(OUTPUT_KEY)
    private String mOutput;
    @SerializedName(START_TIMESTAMP_KEY)
    private Long mStartTimestamp;
    @SerializedName(END_TIMESTAMP_KEY)
    private Long mEndTimestamp;

    public SpeedTest(){
        super();
    }

    public SpeedTest(String output, Long startTimestamp, Long endTimestamp){
        super();
        mOutput = output;
        mStartTimestamp = startTimestamp;
        mEndTimestamp = endTimestamp;
    }

    public String getOutput() {
        return mOutput;
    }

    public void setOutput(String output) {
        mOutput = output;
    }

    public Long getStartTimestamp() {
        return mStartTimestamp;
    }

    public void setStartTimestamp(Long startTimestamp) {
        mStartTimestamp = startTimestamp;
    }

    public Long getEndTimestamp() {
        return mEndTimestamp;
    }

    public void setEndTimestamp(Long endTimestamp) {
        mEndTimestamp = endTimestamp;
    }


    @Override
    public HashMap<String, Object> getData() {
        HashMap<String,Object> data = new HashMap<>();

        // Each value is written only when non-null. Because the timestamps are boxed, a zero
        // timestamp is still included while an unset one is omitted, and an empty map comes back
        // when nothing is set.
        if(mOutput != null){
            data.put(OUTPUT_KEY,mOutput);
        }
        if(mStartTimestamp != null ){
            data.put(START_TIMESTAMP_KEY,mStartTimestamp);
        }
        if(mEndTimestamp != null){
            data.put(END_TIMESTAMP_KEY,mEndTimestamp);
        }
        return data;
    }
}
