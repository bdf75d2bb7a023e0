/*
 * Wraps one string identifier. Both create and the Gson adapter delegate to
 * ConfigReportInitiation, which create instantiates and returns as a ReportId.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.AutoValueBase;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * Model class representing ReportId
 */
@AutoValue
public abstract class ReportId extends AutoValueBase {

    public static TypeAdapter<ReportId> createTypeAdapter(Gson gson) {
        return new ConfigReportInitiation.ConfigReportInitiationTypeAdapter(gson);
    }

    public static ReportId create(String value) {
        return new ConfigReportInitiation(value);
    }

    public abstract String getValue();
}
