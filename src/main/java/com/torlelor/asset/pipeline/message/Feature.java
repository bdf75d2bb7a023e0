/*
 * Tracks progress through a feature: its name and type, current step, step count, completed step
 * names, transaction id, and the latest step name with a flag for whether it changed. getData
 * writes the non-null values into the inherited map under the key constants. deepCopy builds a
 * separate instance that callers can change without touching the source. The persisted flag
 * travels through deepCopy but is never written by getData, so it stays local to the object.
 */
package com.torlelor.asset.pipeline.message;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Feature extends BaseModel
{
    static final String NAME_KEY = "featureName";

    static final String CURRENT_STEP_KEY = "currentStep";

    static final String NUMBER_OF_STEPS_KEY = "numberOfSteps";

    static final String TYPE_KEY = "featureType";

    static final String TRANSACTION_ID_KEY = "transactionId";

    static final String COMPLETED_STEEPS_KEY = "completedSteps";

    static final String FEATURE_STEP_NAME = "featureStepName";

    static final String FEATURE_STEP_CHANGED = "featureStepChanged";

    /**
     * Set with setPersisted and copied by deepCopy, but getData does not emit it.
     */
    private boolean mIsPersisted;

    private String mName;

    private String mType;

    private Integer mCurrentStep;

    private Integer mNumberOfSteeps;

    private List<String> completedSteps;

    private String transactionId;

    private String featureStepName;

    private Boolean featureStepChanged;

    /**
     * Returns null for null input; otherwise copies every field, including the persisted flag,
     * into a new Feature. completedSteps gets a fresh ArrayList, so adding to the copy's list
     * leaves the source untouched; the strings inside are shared, which is harmless because
     * strings are immutable. The inherited map is not copied.
     */
    public static Feature deepCopy(Feature data)
    {
        Feature copy = null;

        if (data != null)
        {
            copy = new Feature();

            copy.setName(data.getName());

            copy.setType(data.getType());

            copy.setCurrentStep(data.getCurrentStep());

            copy.setNumberOfSteeps(data.getNumberOfSteeps());

            // A null list stays null in the copy rather than becoming empty; getData treats both
            // the same way.
            if (data.getCompletedSteps() != null)
            {
                copy.setCompletedSteps(new ArrayList<>(data.getCompletedSteps()));
            }
            copy.setTransactionId(data.getTransactionId());

            copy.setFeatureStepName(data.getFeatureStepName());

            copy.setFeatureStepChanged(data.getFeatureStepChanged());

            copy.setPersisted(data.mIsPersisted);
        }

        return copy;
    }

    @Override
    public HashMap<String, Object> getData()
    {
        if (mName != null)
        {
            mData.put(NAME_KEY, mName);
        }

        if (mType != null)
        {
            mData.put(TYPE_KEY, mType);
        }

        if (mCurrentStep != null)
        {
            mData.put(CURRENT_STEP_KEY, mCurrentStep);
        }

        if (mNumberOfSteeps != null)
        {
            mData.put(NUMBER_OF_STEPS_KEY , mNumberOfSteeps);
        }

        // An empty list is left out just like a null one. Otherwise the list object itself is
        // stored, not a copy, so later changes to it appear in the returned map.
        if (completedSteps != null && !completedSteps.isEmpty())
        {
            mData.put(COMPLETED_STEEPS_KEY, completedSteps);
        }

        if (transactionId != null)
        {
            mData.put(TRANSACTION_ID_KEY, transactionId);
        }

        if (featureStepName != null)
        {
            mData.put(FEATURE_STEP_NAME, featureStepName);
        }

        if (featureStepChanged != null)
        {
            mData.put(FEATURE_STEP_CHANGED, featureStepChanged);
        }

        return mData;
    }

    public Feature(String name)
    {
        mName = name;
    }

    public Feature(String name, String type, Integer currentStep, Integer numberOfSteeps)
    {
        mName = name;

        mType = type;

        mCurrentStep = currentStep;

        mNumberOfSteeps = numberOfSteeps;
    }

    /**
     * The only constructor that assigns a new empty map to the inherited mData, so getData on this
     * instance starts from a fresh map holding at most the two step counts.
     */
    public Feature(Integer currentStep, Integer numberOfSteeps)
    {
        mCurrentStep = currentStep;

        mNumberOfSteeps = numberOfSteeps;

        mData = new HashMap<>();
    }

    public Feature()
    {
    }

    public List<String> getCompletedSteps()
    {
        return completedSteps;
    }

    public Integer getCurrentStep()
    {
        return mCurrentStep;
    }

    public Boolean getFeatureStepChanged()
    {
        return featureStepChanged;
    }

    public String getFeatureStepName()
    {
        return featureStepName;
    }

    public String getName()
    {
        return mName;
    }

    public Integer getNumberOfSteeps()
    {
        return mNumberOfSteeps;
    }

    public String getTransactionId()
    {
        return transactionId;
    }

    public String getType()
    {
        return mType;
    }

    public boolean isPersisted()
    {
        return mIsPersisted;
    }

    public void setCompletedSteps(List<String> completedSteps)
    {
        this.completedSteps = completedSteps;
    }

    public void setCurrentStep(Integer currentStep)
    {
        this.mCurrentStep = currentStep;
    }

    public void setFeatureStepChanged(Boolean featureStepChanged)
    {
        this.featureStepChanged = featureStepChanged;
    }

    public void setFeatureStepName(String featureStepName)
    {
        this.featureStepName = featureStepName;
    }

    public void setName(String name)
    {
        this.mName = name;
    }

    public void setNumberOfSteeps(Integer numberOfSteeps)
    {
        this.mNumberOfSteeps = numberOfSteeps;
    }

    /**
     * Same as {@link #setNumberOfSteeps(Integer)}, with the name spelled correctly.
     *
     * @param numberOfSteeps The number of steps.
     */
    public void setNumberOfSteps(Integer numberOfSteeps) {
        this.mNumberOfSteeps = numberOfSteeps;
    }

    public void setPersisted(boolean isPersisted)
    {
        mIsPersisted = isPersisted;
    }

    public void setTransactionId(String transactionId)
    {
        this.transactionId = transactionId;
    }

    public void setType(String type)
    {
        this.mType = type;
    }
}
