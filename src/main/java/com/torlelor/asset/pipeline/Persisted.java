package com.torlelor.asset.pipeline;

import com.torlelor.asset.pipeline.bulk.ApplicationDetails;
import com.torlelor.asset.pipeline.bulk.Visit;
import com.torlelor.asset.pipeline.message.Application;
import com.torlelor.asset.pipeline.message.Error;
import com.torlelor.asset.pipeline.message.Message;
import com.torlelor.asset.pipeline.message.Operation;
import com.torlelor.asset.pipeline.message.State;

import java.util.List;

/**
 * What the models keep across messages: each persistX of a model also writes here.
 */
public class Persisted {

    private final Message mMessage = new Message();
    private final State mState = new State();
    private final Visit mVisit = new Visit(null, new ApplicationDetails(null, null, null));
    private final Operation mOperation = new Operation();
    private final Application mApplication = new Application(new Error());
    private FeaturePreferenceSelections mPreferenceSelections;

    public Message getMessage() {
        return mMessage;
    }

    public State getState() {
        return mState;
    }

    public Visit getVisit() {
        return mVisit;
    }

    public Operation getOperation() {
        return mOperation;
    }

    public Application getApplication() {
        return mApplication;
    }

    public FeaturePreferenceSelections getPreferenceSelections() {
        return mPreferenceSelections;
    }

    public void setPreferenceSelections(FeaturePreferenceSelections preferenceSelections) {
        mPreferenceSelections = preferenceSelections;
    }

    /**
     * The user's selections in a preference category, kept from the feature that made them.
     */
    public static class FeaturePreferenceSelections {
        private final String mCategory;
        private final List<String> mSelections;

        public FeaturePreferenceSelections(String category, List<String> selections) {
            mCategory = category;
            mSelections = selections;
        }

        public String getCategory() {
            return mCategory;
        }

        public List<String> getSelections() {
            return mSelections;
        }
    }
}
