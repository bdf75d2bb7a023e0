package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.AutoValueBase;

import java.util.Date;
import java.util.Map;

/**
 * One response of a result envelope, valued by SurveyResponseReport. create reads it from a
 * ResultDetails: the name is the question type, the headers the question parameters, the label
 * the locale, the sequence the question locale id, the priority the question id and the count
 * the response; the timestamp is the time of creation.
 */
public abstract class SurveyResponseBase extends AutoValueBase {
    @NonNull
    public abstract Date getTimestamp();

    public abstract int getResponse();

    public abstract int getQuestionId();

    @Nullable
    public abstract Integer getQuestionLocaleId();

    @Nullable
    public abstract String getLocale();

    @NonNull
    public abstract Map<String, String> getQuestionParameters();

    @NonNull
    public abstract String getQuestionType();

    public static SurveyResponseBase create(ResultEnvelope.ResultDetails details) {
        return new SurveyResponseValue(new Date(), details.getCountOrDefault(), details.getPriorityOrDefault(),
                details.getSequence(), details.getLabel(), details.getHeadersOrEmpty(), details.getName());
    }

    private static final class SurveyResponseValue extends SurveyResponseReport {
        SurveyResponseValue(Date timestamp, int response, int questionId, @Nullable Integer questionLocaleId,
                @Nullable String locale, Map<String, String> questionParameters, String questionType) {
            super(timestamp, response, questionId, questionLocaleId, locale, questionParameters, questionType);
        }
    }
}
