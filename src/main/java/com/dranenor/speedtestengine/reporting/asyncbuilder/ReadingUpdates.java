package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.core.JsonSerializer;
import app.core.SensorData;

import org.json.JSONObject;

/**
 * Shared update step for named reading updaters; it writes nothing.
 */
public abstract class ReadingUpdates {

    /**
     * Writes nothing, so data from NamedReadingUpdater stays empty.
     */
    public static void update(SingleSensorReadingBuilder.ReadingUpdater updater, JSONObject data, JsonSerializer log, SensorData sample)
    {
    }

}
