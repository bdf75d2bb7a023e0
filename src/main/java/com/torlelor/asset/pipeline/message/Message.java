/*
 * Holds the descriptive fields of one analytics event (category, name, sequence number, timestamp,
 * who and how it was triggered, context and an optional nested Feature) and turns them into a
 * key/value map. Gson serializes each field under the same key constant that getData uses, so JSON
 * output and map output share key names. The persist methods set a field here and copy the same
 * value onto the Message of the persisted model from Analytics.getInstance(), when that model
 * exists. The plain setters change only this object.
 */
package com.torlelor.asset.pipeline.message;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Message Object hold the fundamentals of an action and how a message was sent when it was sent and the where the message was triggered
 */

public class Message extends BaseModel {

    /**
     * Each key is used twice: as the Gson serialized name of its field and as the map key in
     * getData. Renaming one constant changes both outputs together.
     */
    static final String CATEGORY_KEY = "category";
    static final String CONTEXT_KEY = "context";
    static final String FEATURE_KEY = "feature";
    static final String NAME_KEY = "name";
    static final String SEQUENCE_NUMBER_KEY = "sequenceNumber";
    static final String TIMESTAMP_KEY = "timestamp";
    static final String TRIGGERED_BY_KEY = "triggeredBy";
    static final String TRIGGERED_USING_KEY = "triggeredUsing";

    @SerializedName(CATEGORY_KEY)
    private String mCategory;

    @SerializedName(CONTEXT_KEY)
    private String mPipelineContext;

    @SerializedName(FEATURE_KEY)
    private Feature mFeature;

    @SerializedName(NAME_KEY)
    private String mName;

    @SerializedName(SEQUENCE_NUMBER_KEY)
    private Integer mSequenceNumber;

    @SerializedName(TIMESTAMP_KEY)
    private Long mTimestamp;

    @SerializedName(TRIGGERED_BY_KEY)
    private String mTriggeredBy;

    @SerializedName(TRIGGERED_USING_KEY)
    private String triggeredUsing;

    @Override
    public HashMap<String, Object> getData() {
        if (mCategory != null) {
            mData.put(CATEGORY_KEY, mCategory);
        }
        if (mName != null) {
            mData.put(NAME_KEY, mName);
        }
        if (mSequenceNumber != null) {
            mData.put(SEQUENCE_NUMBER_KEY, mSequenceNumber);
        }
        if (mTriggeredBy != null) {
            mData.put(TRIGGERED_BY_KEY, mTriggeredBy);
        }
        if (mTimestamp != null) {
            mData.put(TIMESTAMP_KEY, mTimestamp);
        }
        if (mPipelineContext != null) {
            mData.put(CONTEXT_KEY, mPipelineContext);
        }
        // The Feature is stored as its own data map, not as the Feature object, and is left out
        // when that map is empty. Feature.getData() is called twice here, once for the test and
        // once for the value.
        if (mFeature != null && !mFeature.getData().isEmpty()) {
            mData.put(FEATURE_KEY, mFeature.getData());
        }
        if (triggeredUsing != null) {
            mData.put(TRIGGERED_USING_KEY, triggeredUsing);
        }
        return mData;
    }

    /**
     * Each persist method sets the field on this object first and then mirrors the value onto the
     * persisted model's Message. When getPersisted() returns null, only this object changes. The
     * mirror uses the plain setter, so the copy does not trigger a further mirror.
     */
    public void persistCategory(String categoryName) {
        this.mCategory = categoryName;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getMessage().setCategory(categoryName);
        }
    }

    public void persistContext(String context) {
        this.mPipelineContext = context;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getMessage().setContext(context);
        }
    }

    public void persistInitiatedBy(String initBy) {
        this.mTriggeredBy = initBy;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getMessage().setTriggeredBy(initBy);
        }
    }

    public void persistName(String name) {
        this.mName = name;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getMessage().setName(name);
        }
    }

    public void persistSequenceNumber(Integer sequence) {
        this.mSequenceNumber = sequence;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getMessage().setSequenceNumber(sequence);
        }
    }

    public void persistTimestamp(Long timestamp) {
        this.mTimestamp = timestamp;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getMessage().setTimestamp(timestamp);
        }
    }

    public Message(){

    }

    /**
     * Leaves the feature and triggeredUsing fields null. getData therefore omits both until their
     * setters are called.
     */
    public Message(String category, String name, Integer sequenceNumber, Long timestamp, String triggeredBy, String context) {
        this.mCategory = category;
        this.mName = name;
        this.mSequenceNumber = sequenceNumber;
        this.mTimestamp = timestamp;
        this.mTriggeredBy = triggeredBy;
        this.mPipelineContext = context;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getContext() {
        return mPipelineContext;
    }

    public Feature getFeature() {
        return mFeature;
    }

    public String getName() {
        return mName;
    }

    public Integer getSequenceNumber() {
        return mSequenceNumber;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public String getTriggeredBy() {
        return mTriggeredBy;
    }

    public String getTriggeredUsing() {
        return triggeredUsing;
    }

    /**
     * The setters below only assign the field. Unlike the persist methods, they do not touch the
     * persisted model.
     */
    public void setCategory(String category) {
        this.mCategory = category;
    }

    public void setContext(String context) {
        this.mPipelineContext = context;
    }

    public void setFeature(Feature feature) {
        this.mFeature = feature;;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.mSequenceNumber = sequenceNumber;
    }

    public void setTimestamp(Long timestamp) {
        this.mTimestamp = timestamp;
    }

    public void setTriggeredBy(String triggeredBy) {
        this.mTriggeredBy = triggeredBy;
    }

    public void setTriggeredUsing(String triggeredUsing) {
        this.triggeredUsing = triggeredUsing;
    }
}
