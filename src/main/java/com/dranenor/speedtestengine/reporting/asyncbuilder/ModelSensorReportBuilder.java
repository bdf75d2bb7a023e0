package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.core.AutoValueBase;
import app.core.ReportConfig;
import app.core.SensorEventConverter;
import app.core.SensorListenerManager;

import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;

import com.dranenor.speedtestengine.reporting.models.JsonFactory;

import org.json.JSONObject;

/**
 * Report builder that converts the sensor event into a model with a converter
 * and then serializes the model into the JSON result.
 */
public class ModelSensorReportBuilder<M extends AutoValueBase> extends SingleSensorReadingBuilder {

    /**
     * Turns each sensor event into the model written by getResult.
     */
    @NonNull
    private SensorEventConverter<SensorEvent, M> converter;

    private M model;

    public ModelSensorReportBuilder(SensorManager sensorManager, SensorListenerManager sensorRegistry, ReportConfig reportParams, int sensorType, String name, @NonNull SensorEventConverter<SensorEvent, M> converter)
    {
        // The name is used only for logging; NamedReadingUpdater writes nothing, so the model is
        // the only data.
        super(sensorManager, sensorRegistry, reportParams, sensorType, new NamedReadingUpdater(name));
        this.converter = converter;
    }

    public static String nameOf(String name)
    {
        return resolveName(name);
    }

    /**
     * Built from the model on each call; before a reading arrives the model is still null.
     */
    @NonNull
    @Override
    public JSONObject getResult()
    {
        return JsonFactory.toJsonObject(model);
    }

    /**
     * Converts the observation into the model and completes the build.
     *
     * @param event sensor observation
     */
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // A null event is ignored and does not complete the build.
        if (event == null) {
            return;
        }

        model = converter.convert(event);

        // The model is set before finish so the listener reads the converted value.
        finish();
    }

    private static String resolveName(String name)
    {
        return name;
    }
}
