/*
 * Holds one survey answer: when it was given, the numeric response, the question id, an optional
 * locale id and locale, and the question's parameters and type. The constructor enforces the
 * non-null fields. equals, hashCode and toString treat it as a value that can be compared with any
 * SurveyResponseBase.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.StringBuilderFactory;
import app.core.ToStringHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Map;

abstract class SurveyResponseReport extends SurveyResponseBase {

    private final Date timestamp;
    private final int response;
    private final int questionId;
    private final Integer questionLocaleId;
    private final String locale;
    private final Map<String, String> questionParameters;
    private final String questionType;

    SurveyResponseReport(Date timestamp, int response, int questionId, @Nullable Integer questionLocaleId,
            @Nullable String locale, Map<String, String> questionParameters, String questionType) {
        // timestamp, questionParameters and questionType are required and checked in that order,
        // so with several nulls the message names the first one; questionLocaleId and locale may
        // be null.
        if (timestamp == null) {
            throw new NullPointerException("Null timestamp");
        }
        this.timestamp = timestamp;
        this.response = response;
        this.questionId = questionId;
        this.questionLocaleId = questionLocaleId;
        this.locale = locale;
        if (questionParameters == null) {
            throw new NullPointerException("Null questionParameters");
        }
        this.questionParameters = questionParameters;
        if (questionType == null) {
            throw new NullPointerException("Null questionType");
        }
        this.questionType = questionType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SurveyResponseBase) {
            SurveyResponseBase that = (SurveyResponseBase) o;
            // Date equality compares milliseconds, and Map equality ignores entry order. The two
            // nullable fields match only when both are null or both are equal.
            return timestamp.equals(that.getTimestamp())
                    && response == that.getResponse()
                    && questionId == that.getQuestionId()
                    && (questionLocaleId == null ? that.getQuestionLocaleId() == null
                            : questionLocaleId.equals(that.getQuestionLocaleId()))
                    && (locale == null ? that.getLocale() == null : locale.equals(that.getLocale()))
                    && questionParameters.equals(that.getQuestionParameters())
                    && questionType.equals(that.getQuestionType());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step XORs the next field's hash into the running value, then multiplies by 1000003,
        // and int overflow wraps. The primitives response and questionId add their own values, and
        // null fields add 0.
        int h = (((timestamp.hashCode() ^ 1000003) * 1000003 ^ response) * 1000003 ^ questionId) * 1000003;
        h = (h ^ (questionLocaleId == null ? 0 : questionLocaleId.hashCode())) * 1000003;
        return ((h ^ (locale != null ? locale.hashCode() : 0)) * 1000003 ^ questionParameters.hashCode()) * 1000003
                ^ questionType.hashCode();
    }

    @Override
    public String toString() {
        // Passes the builder, the last value and the closing brace to ToStringHelper.finish to
        // produce the text.
        return ToStringHelper.finish(StringBuilderFactory.create("SurveyResponseReport{timestamp=").append(timestamp)
                .append(", response=").append(response).append(", questionId=").append(questionId)
                .append(", questionLocaleId=").append(questionLocaleId).append(", locale=").append(locale)
                .append(", questionParameters=").append(questionParameters).append(", questionType="),
                questionType, "}");
    }

    @NonNull
    @Override
    public Date getTimestamp() {
        return timestamp;
    }

    @Override
    public int getResponse() {
        return response;
    }

    @Override
    public int getQuestionId() {
        return questionId;
    }

    @Nullable
    @Override
    public Integer getQuestionLocaleId() {
        return questionLocaleId;
    }

    @Nullable
    @Override
    public String getLocale() {
        return locale;
    }

    @NonNull
    @Override
    public Map<String, String> getQuestionParameters() {
        return questionParameters;
    }

    @NonNull
    @Override
    public String getQuestionType() {
        return questionType;
    }

}
