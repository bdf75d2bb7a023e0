package app.core;

import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * The device's significant motion sensor, null when it has none.
 */
final class MotionSensors {
    private MotionSensors() {}

    static Sensor findSignificantMotionSensor(SensorManager sensorManager) {
        return sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION);
    }
}
