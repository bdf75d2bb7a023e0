package com.torlelor.asset.pipeline.message;

import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

/**
 * ACN Asset Pipeline Message PipelineContext Model
 * <p/>
 */
public class PipelineContext extends BaseModel {

    static final String CURRENT_STEP_KEY = "currentStep";
    static final String NAME_KEY = "name";
    static final String NUMBER_OF_STEPS_KEY = "numberOfSteps";
    private String mName;
    private Integer mCurrentStep;
    private Integer mNumberOfSteps;

    public PipelineContext() {
    }

    /**
     * Unlike the other models, all three keys are always written, with null when unset. The output
     * therefore always has name, currentStep and numberOfSteps.
     */
    @Override
    public HashMap<String, Object> getData() {


        mData.put(NAME_KEY, mName);
        mData.put(CURRENT_STEP_KEY, mCurrentStep);
        mData.put(NUMBER_OF_STEPS_KEY, mNumberOfSteps);

        return mData;
    }

    /**
     * @param name: A String value of the name of the current content pipeline.
     */
    public PipelineContext(String name) {
        mName = name;
    }

    /**
     * @param name:         A String value of the name of the current content pipeline.
     * @param currentStep:  An integer value representing the current step of the pipeline.
     * @param numberOfSteps An integer value representing the length of the flow.
     */
    public PipelineContext(String name, Integer currentStep, Integer numberOfSteps) {
        // Nothing ties currentStep to numberOfSteps, and either may be null.
        mName = name;
        mCurrentStep = currentStep;
        mNumberOfSteps = numberOfSteps;
    }

    /*******
     * Getters
     */
    public Integer getCurrentStep() {
        return mCurrentStep;
    }

    public String getName() {
        return mName;
    }

    public Integer getNumberOfSteps() {
        return mNumberOfSteps;
    }

    /***********
     * Setters
     */
    public void setCurrentStep(Integer currentStep) {
        mCurrentStep = currentStep;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setNumberOfSteps(Integer numberOfSteps) {
        mNumberOfSteps = numberOfSteps;
    }
}
