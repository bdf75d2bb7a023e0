package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.core.BuildListener;
import app.core.JsonSerializer;
import app.core.ReportBuilder;
import app.core.ReportConfig;
import app.core.SensorListenerManager;
import app.core.SignificantMotionListener;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import org.json.JSONObject;

/**
 * This sensor type must be treated differently from other sensor types
 * since it triggers off the event and only reports when a new event occurs.
 */
public class TriggerSensorReadingBuilder implements ReportBuilder, SignificantMotionListener {

    /**
     * Each builder gets a name for use in logging and an update function that will write
     * its observation to the data json object. The update function is called when a
     * trigger event is received.
     */
    interface TriggerReadingUpdater {
        String getName();
        void update(JSONObject data, JsonSerializer log, TriggerEvent event);
    }

    private final JsonSerializer log;
    private final SensorManager sensorManager;
    private final SensorListenerManager sensorRegistry;
    private final ReportConfig reportParams;
    private final int sensorType;
    // 0 = idle, 1 = building, 2 = completed
    private int state = 0;
    private BuildListener callback;
    @NonNull
    private JSONObject data = new JSONObject();
    /**
     * Writes the trigger event into data; called for each trigger received.
     */
    private final TriggerReadingUpdater updater;

    public TriggerSensorReadingBuilder(SensorManager sensorManager, SensorListenerManager sensorRegistry, ReportConfig reportParams, int sensorType, TriggerReadingUpdater updater)
    {
        this.sensorManager = sensorManager;
        this.sensorRegistry = sensorRegistry;
        this.reportParams = reportParams;
        this.sensorType = sensorType;
        this.updater = updater;
        this.log = new JsonSerializer(updater.getName());
    }

    private void finish()
    {
        // Unregisters whatever the state, so a released builder is no longer held by the registry.
        sensorRegistry.unregister(this);

        // Completes only from building, so a late trigger or termination notifies no one.
        if (state != 1)
            return;

        state = 2;

        // Cleared before the call, so the listener is released and cannot be called twice.
        BuildListener cb = this.callback;
        this.callback = null;

        if (cb != null) {
            cb.onBuilt(this);
        }
    }

    private String getLogName()
    {
        String name = updater.getName();
        if (name == null) {
            name = "TriggerEventR...Builder";
        }
        return name;
    }

    @Override
    public void build(BuildListener callback)
    {
        // Validate input before modifying state.

        if (state != 0) {
            throw new IllegalStateException("Can't build in state " + state);
        }
        this.callback = callback;
        state = 1;

        // If the sensor is missing or registration is refused, the build completes synchronously
        // with empty data.
        Sensor sensor = sensorManager.getDefaultSensor(sensorType);
        if (sensor == null) {
            Log.i(getLogName(), "Sensor not found: " + sensorType);
        } else if (register(sensor)) {
            // Registered, wait for the trigger
            return;
        }
        // Nothing registered to wait for, mark builder complete now
        finish();
    }

    @Override
    public void onTrigger(TriggerEvent event)
    {
        // The first trigger completes the build; the updater may write nothing if the event has no
        // usable value.
        if (state != 1)
            return;
        updater.update(data, log, event);

        finish();
    }


    private boolean register(Sensor sensor)
    {
        return sensorRegistry.register(sensor, this, reportParams.getIntervalMs());
    }

    @Override
    public void release()
    {
        // Termination completes the build with whatever has been written, possibly none.
        Log.d(getLogName(), "onTerminated");
        finish();
    }

    @Override
    public int getState()
    {
        return state;
    }

    @Nullable
    @Override
    public JSONObject getResult()
    {
        return data;
    }

    @VisibleForTesting
    int getSensorType()
    {
        return sensorType;
    }
}
