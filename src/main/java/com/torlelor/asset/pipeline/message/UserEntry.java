/*
 * Holds context a user supplied with an event, such as free text, an entry type, PIN and
 * operation-result details, or feedback survey answers, and turns it into a key/value map.
 * Instances come from one of three constructors or from the nested Builder, whose build() copies
 * every builder field onto a fresh entry. getData() writes each non-null field into the inherited
 * mData map under its key constant and returns that map. persistText and persistType also copy
 * their value onto the persisted operation's user entry held by the Analytics singleton, when that
 * persisted state exists.
 */
package com.torlelor.asset.pipeline.message;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

/**
 * User Input is context data associated with a feedback entry.
 */
public class UserEntry extends BaseModel {

    /**
     * Keys under which getData() stores each field; changing one of these strings changes the key
     * in the produced map.
     */
    static final String CATEGORY_KEY = "category";

    public static final String ENTRY_TYPE_KEY = "entryType";

    static final String FEEDBACK_ID_KEY = "feedbackId";

    static final String FEEDBACK_KEY = "feedback";

    static final String NUMERIC_KEY = "numeric";

    public static final String OPERATION_RESULT_TYPE_KEY = "operationResult";

    public static final String PIN_CHANGE_TYPE_KEY = "pinChangeType";

    public static final String PIN_TYPE_KEY = "pinType";

    static final String QUESTION_ID_KEY = "questionId";

    static final String SURVEY_ID = "surveyId";

    public static final String TEXT_KEY = "text";

    /**
     * Written under ENTRY_TYPE_KEY; persistType also sets it.
     */
    private String mEntryType;

    /**
     * Category: Feedback only.
     */
    private String category;

    /**
     * Feedback: Feedback only. Type of feedback e.g. 'rating'
     */
    private String feedback;

    /**
     * FeedbackId: Feedback only. aka 'Survey Screen Name'
     */
    private String feedbackId;

    /**
     * Numeric: Feedback only. numeric answer value
     */
    private Integer numeric;

    /**
     * Written under OPERATION_RESULT_TYPE_KEY, whose value is "operationResult".
     */
    private String mOperationResult;

    /**
     * PinChangeType: used with Authentication Action, generalized change pin type (one-time, permanent, ...)
     */
    private String mPinChangeType;

    /**
     * PinEntryType: used with Authentication Action, one-time, permanent, with-old-pin or reset-via-SMS or
     * reset-via-email)
     */
    private String mPinType;

    /**
     * QuestionId: Feedback only, aka 'Question Id'.
     */
    private Integer questionId;

    /**
     * Survey ID: Feedback only. Survey identifier.
     */
    private String surveyId;

    /**
     * Written under TEXT_KEY; persistText also sets it.
     */
    private String mText;

    /**
     * Feedback form: it leaves text and entry type null. new UserEntry(a, b) fills text and type
     * instead, so the number of arguments decides which fields are set.
     */
    public UserEntry(final String feedbackId, final String feedback, final String category) {
        this.mEntryType = null;
        this.mText = null;
        this.feedbackId = feedbackId;
        this.feedback = feedback;
        this.category = category;
    }

    /**
     * Each field is added only when non-null. For example, an entry built with only text("hi") and
     * numeric(3) adds text=hi and numeric=3 and leaves whatever mData already held. Keys are only
     * added or overwritten here, so a field set back to null after an earlier call keeps its old
     * value in the map.
     */
    @Override
    public HashMap<String, Object> getData() {
        if (this.mText != null) {
            this.mData.put(TEXT_KEY, mText);
        }
        if (this.mEntryType != null) {
            this.mData.put(ENTRY_TYPE_KEY, mEntryType);
        }

        if (this.mPinType != null) {
            this.mData.put(PIN_TYPE_KEY, mPinType);
        }
        if (this.mPinChangeType != null) {
            this.mData.put(PIN_CHANGE_TYPE_KEY, mPinChangeType);
        }
        if (this.mOperationResult != null) {
            this.mData.put(OPERATION_RESULT_TYPE_KEY, this.mOperationResult);
        }
        if (this.feedback != null) {
            this.mData.put(FEEDBACK_KEY, this.feedback);
        }
        if (this.category != null) {
            this.mData.put(CATEGORY_KEY, this.category);
        }
        // numeric and questionId are boxed so that null means absent; a value of 0 is still
        // written.
        if (this.numeric != null) {
            this.mData.put(NUMERIC_KEY, this.numeric);
        }
        if (this.surveyId != null) {
            this.mData.put(SURVEY_ID, this.surveyId);
        }
        if (this.questionId != null) {
            this.mData.put(QUESTION_ID_KEY, this.questionId);
        }
        if (this.feedbackId != null) {
            this.mData.put(FEEDBACK_ID_KEY, this.feedbackId);
        }
        // Returns the inherited map itself, so later calls add to what earlier calls put.
        return this.mData;
    }

    /**
     * Method used to persist last entry text.
     *
     * @param text The entry's text
     */
    public void persistText(final String text) {
        // The local field is set first. The same value is then written to the persisted
        // operation's user entry only when Analytics holds persisted state, so both copies agree.
        this.mText = text;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getOperation().getUserEntry().setText(text);
        }
    }

    /**
     * Method used to persist last entry type.
     *
     * @param type The entry's type
     */
    public void persistType(final String type) {
        // Same pattern as persistText, for the entry type.
        this.mEntryType = type;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getOperation().getUserEntry().setEntryType(type);
        }
    }

    /**
     * Instantiates a new User Entry.
     *
     * @param text The entry's text
     * @param type The entry's type
     */
    public UserEntry(final String text, final String type) {
        // Fills only text and type; every feedback, PIN and operation-result field stays null.
        this.mText = text;
        this.mEntryType = type;
    }

    /**
     * Instantiates a new User Entry.
     */
    public UserEntry() {
        // All fields stay null, so getData() adds nothing until a setter fills one.
        this.mEntryType = null;
        this.mText = null;
    }

    public String getCategory() {
        return category;
    }

    public String getEntryType() {
        return mEntryType;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public Integer getNumeric() {
        return numeric;
    }

    public String getOperationResult() {
        return mOperationResult;
    }

    public String getPinChangeType() {
        return mPinChangeType;
    }

    public String getPinType() {
        return mPinType;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public String getText() {
        return mText;
    }

    public void setCategory(final String category) {
        this.category = category;
    }

    public void setEntryType(final String entryType) {
        this.mEntryType = entryType;
    }

    public void setFeedback(final String feedback) {
        this.feedback = feedback;
    }

    public void setFeedbackId(final String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setNumeric(final Integer numeric) {
        this.numeric = numeric;
    }

    public void setOperationResult(final String mOperationResult) {
        this.mOperationResult = mOperationResult;
    }

    public void setPinChangeType(final String pinChangeType) {
        this.mPinChangeType = pinChangeType;
    }

    public void setPinType(final String pinType) {
        this.mPinType = pinType;
    }

    public void setQuestionId(final Integer questionId) {
        this.questionId = questionId;
    }

    public void setSurveyId(final String surveyId) {
        this.surveyId = surveyId;
    }

    public void setText(final String text) {
        this.mText = text;
    }

    /**
     * Any field the caller never sets stays null, and getData() then skips it.
     */
    public static class Builder implements com.torlelor.asset.pipeline.base.Builder {
        private String category;
        private String entryType = null;
        private String feedback;
        private String feedbackId;
        private Integer numeric;
        private String operationResult;
        private String pinChangeType;
        private String pinType;
        private Integer questionId;
        private String surveyId;
        private String text = null;

        @Override
        public UserEntry build() {
            // Starts from the no-argument constructor and assigns the private fields directly,
            // without going through the setters. Each call returns a new entry, so one builder can
            // produce several independent entries.
            final UserEntry entry = new UserEntry();
            entry.numeric = this.numeric;
            entry.category = this.category;
            entry.feedback = this.feedback;
            entry.mEntryType = this.entryType;
            entry.mOperationResult = this.operationResult;
            entry.mPinChangeType = this.pinChangeType;
            entry.mPinType = this.pinType;
            entry.mText = this.text;
            entry.surveyId = this.surveyId;
            entry.questionId = this.questionId;
            entry.feedbackId = this.feedbackId;
            return entry;
        }

        public Builder category(final String category) {
            this.category = category;
            return this;
        }

        public Builder entryType(final String entryType) {
            this.entryType = entryType;
            return this;
        }

        public Builder feedback(final String feedback) {
            this.feedback = feedback;
            return this;
        }

        public Builder feedbackId(final String feedbackId) {
            this.feedbackId = feedbackId;
            return this;
        }

        public Builder numeric(final Integer numeric) {
            this.numeric = numeric;
            return this;
        }

        public Builder operationResult(final String operationResult) {
            this.operationResult = operationResult;
            return this;
        }

        public Builder pinChangeType(final String pinChangeType) {
            this.pinChangeType = pinChangeType;
            return this;
        }

        public Builder pinType(final String pinType) {
            this.pinType = pinType;
            return this;
        }

        public Builder questionId(final Integer questionId) {
            this.questionId = questionId;
            return this;
        }

        public Builder surveyId(final String surveyId) {
            this.surveyId = surveyId;
            return this;
        }

        public Builder text(final String text) {
            this.text = text;
            return this;
        }

    }
}
