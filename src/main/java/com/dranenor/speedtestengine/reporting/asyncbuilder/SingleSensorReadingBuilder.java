/*
 * Registers for one sensor type, waits for the first reading, passes it to a ReadingUpdater that
 * may write into the data object, then unregisters and notifies the listener once. If the sensor
 * is missing or registration fails, build completes synchronously with empty data. release()
 * forces completion with whatever data exists. State moves from 0 (idle) to 1 (building) to 2
 * (completed) and never goes back.
 */
package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.core.BuildListener;
import app.core.JsonSerializer;
import app.core.ReportBuilder;
import app.core.ReportConfig;
import app.core.SensorData;
import app.core.SensorCallback;
import app.core.SensorListener;
import app.core.SensorListenerManager;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import org.json.JSONObject;

public class SingleSensorReadingBuilder implements ReportBuilder, SensorListener, SensorCallback {

    /**
     * Each builder gets a name for use in logging and an update function that will write
     * observation values to the data json object. The update function is called when the
     * SensorListener callback is invoked with a new observation.
     */
    interface ReadingUpdater {
        String getName();
        void update(JSONObject data, JsonSerializer log, SensorData sample);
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
    private final ReadingUpdater updater;
    private boolean registered = false;

    public SingleSensorReadingBuilder(SensorManager sensorManager, SensorListenerManager sensorRegistry, ReportConfig reportParams, int sensorType, ReadingUpdater updater)
    {
        this.sensorManager = sensorManager;
        this.sensorRegistry = sensorRegistry;
        this.reportParams = reportParams;
        this.sensorType = sensorType;
        this.updater = updater;
        // The name is taken once, at construction, so the updater must not be null.
        this.log = new JsonSerializer(updater.getName());
    }

    /**
     * Falls back to a fixed name when the updater returns null.
     */
    private String getLogName()
    {
        String name = updater.getName();
        if (name == null) {
            name = "SingleReadingBuilder";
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
        // The callback and state are set before registering, because a reading can arrive during
        // register and finish needs both to notify.
        this.callback = callback;
        state = 1;
        Sensor sensor = sensorManager.getDefaultSensor(sensorType);
        if (sensor == null) {
            Log.i(getLogName(), "Sensor not found: " + sensorType);
        } else {
            register(sensor);
        }
        if (!registered) {
            // Nothing registered to wait for, mark builder complete now
            finish();
        }
    }

    /***
     * Unregisters sensor and signals build complete.
     */
    void finish()
    {
        // Unregisters at most once, even when finish is called again.
        if (registered) {
            registered = false; // Ensure unregister not retried on subsequent calls.
            sensorRegistry.unregister(this);
        }

        // finish can run more than once, for example after a later reading or a release. Only the
        // first call made while building notifies the listener.
        if (state != 1)
            return;

        state = 2;

        BuildListener cb = this.callback;
        this.callback = null;

        if (cb != null) {
            cb.onBuilt(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // The reading is written before finish, so the result already holds it when the listener
        // runs.
        updater.update(data, log, SensorData.fromSensorEvent(event));

        finish();
    }

    private void register(Sensor sensor)
    {
        // Marked true before the call, so a reading delivered during register makes finish
        // unregister. The return value then records whether registration succeeded.
        registered = true;
        registered = sensorRegistry.register(sensor, this, reportParams.getIntervalMs());
    }

    @Override
    public void release()
    {
        Log.d(getLogName(), "onTerminated");
        // Completes with the current data, which may be empty, and unregisters if still
        // registered.
        finish();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i)
    {
        // Accuracy changes are ignored.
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
        // Never null; it holds an empty object when no reading was written.
        return data;
    }

    @VisibleForTesting
    int getSensorType()
    {
        return sensorType;
    }
}
