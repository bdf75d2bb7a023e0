/*
 * Report carrying only a component's class name, with a Gson adapter supplied through
 * createAdapter.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.AutoValueBase;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * Report holding only the class name of a component
 */
@AutoValue
public abstract class ComponentClassReport extends AutoValueBase {

    public abstract String getClassName();

    /**
     * Wraps the given name unchanged in the concrete value type.
     */
    public static ComponentClassReport of(String className) {
        return new ComponentClassReportValue(className);
    }

    public static TypeAdapter<ComponentClassReport> createAdapter(Gson gson) {
        return new ComponentClassReportValue.ComponentClassReportValueAdapter(gson);
    }
}
