/*
 * Reading updater that holds a fixed name for logging. It passes every update to the shared
 * ReadingUpdates step, which writes nothing into the container.
 */
package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.core.JsonSerializer;
import app.core.SensorData;

import org.json.JSONObject;

public final class NamedReadingUpdater implements SingleSensorReadingBuilder.ReadingUpdater {

    public final String name;

    public NamedReadingUpdater(String name)
    {
        this.name = name;
    }

    @Override
    public final String getName()
    {
        // Returns the stored name unchanged through nameOf.
        return ModelSensorReportBuilder.nameOf(name);
    }

    @Override
    public void update(JSONObject container, JsonSerializer jsonBuilder, SensorData sample)
    {
        ReadingUpdates.update(this, container, jsonBuilder, sample);
    }
}
