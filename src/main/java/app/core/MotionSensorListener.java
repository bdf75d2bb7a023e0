package app.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;

/**
 * Requests the one-shot significant motion trigger, reports each trigger to the detector and
 * requests the next one, until unregistered.
 */
final class MotionSensorListener extends TriggerEventListener {
    private final SignificantMotionDetector detector;
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private boolean registered;

    MotionSensorListener(SignificantMotionDetector detector, Context context, Sensor sensor) {
        this.detector = detector;
        this.sensorManager = SignificantMotionDetector.getSensorManager(context);
        this.sensor = sensor;
    }

    void register() {
        registered = sensorManager.requestTriggerSensor(this, sensor);
    }

    void unregister() {
        if (registered) {
            sensorManager.cancelTriggerSensor(this, sensor);
            registered = false;
        }
    }

    @Override
    public void onTrigger(TriggerEvent event) {
        detector.onMotionDetected(this);
        if (registered) {
            register();
        }
    }
}
