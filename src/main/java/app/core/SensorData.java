package app.core;

import android.hardware.SensorEvent;

import androidx.annotation.Nullable;

/**
 * A copy of the values of one sensor event.
 */
public final class SensorData {
    private final float[] values;

    private SensorData(float[] values) {
        this.values = values;
    }

    public static SensorData fromSensorEvent(SensorEvent event) {
        return new SensorData(event.values == null ? new float[0] : event.values.clone());
    }

    public float[] getValues() {
        return values;
    }

    /** The value at the index, or null when the event has no such value. */
    @Nullable
    public Float valueAt(int index) {
        return index >= 0 && index < values.length ? values[index] : null;
    }
}
