/*
 * Snapshot of a sensor reading: values, sensor, accuracy and timestamp. fromEvent clones the
 * values array, so later changes to the event's array do not reach the snapshot, while getValues
 * returns the stored array itself. equals and hashCode cover all four fields and compare the array
 * by content.
 */
package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import java.util.Arrays;

public final class SensorEventData extends SensorEventBase {
    private final float[] values;
    private final Sensor sensor;
    private final int accuracy;
    private final long timestamp;
    
    SensorEventData(float[] arr, Sensor sensor, int accuracy, long timestamp) {
        super();
        this.values = arr;
        this.sensor = sensor;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the arrays by content. A null sensor equals only a null sensor, and then
        // accuracy and timestamp must match exactly.
        if (obj == this)
            return true;
        else if (!(obj instanceof SensorEventData))
            return false;
        else if (!Arrays.equals(this.values, (obj instanceof SensorEventData) ? ((SensorEventData)obj).values: ((SensorEventData)obj).values))
            return false;
        else if (this.sensor == null) {
            if (((SensorEventData)obj).sensor != null) {
                return false;
            }
        }
        else if (!this.sensor.equals(((SensorEventData)obj).sensor))
            return false;

        if (this.accuracy != ((SensorEventData)obj).accuracy)
            return false;
        
        return (this.timestamp == ((SensorEventData)obj).timestamp);
    }

    @Override
    public int hashCode() {
        // Hashes the array by content and a null sensor as 0. It folds the 64-bit timestamp into
        // 32 bits by xoring its halves, matching what equals compares.
        int hash = 1;
        hash *= 1000003;
        int hash2 = Arrays.hashCode(this.values);
        hash ^= hash2;
        hash *= 1000003;
        hash2 = (this.sensor == null ? 0: this.sensor.hashCode());
        hash ^= hash2;
        hash *= 1000003;
        hash ^= this.accuracy;
        hash *= 1000003;
        hash ^= (int)(this.timestamp ^ this.timestamp >>> 32);
        return hash;
    }

    @Override
    public String toString() {
        // The text starts with O2SensorEvent, not the class name.
        String builder = "O2SensorEvent{values=" +
                Arrays.toString(this.values) +
                ", sensor=" +
                this.sensor +
                ", accuracy=" +
                this.accuracy +
                ", timestamp=" +
                this.timestamp +
                "}";
        return builder;
    }

    /** A copy of the event's values, sensor, accuracy and timestamp. */
    public static SensorEventData fromEvent(SensorEvent event) {
        return new SensorEventData(event.values.clone(), event.sensor, event.accuracy, event.timestamp);
    }

    /** The value at the index; null when the event has no value there. */
    public Float getValue(int index) {
        // Example: with three values, index 2 returns the third value and index 3 returns null
        // instead of throwing.
        return values != null && index < values.length ? values[index] : null;
    }

    /** Whether the event has the three axis values of a vector reading. */
    public boolean hasVectorValues() {
        // Four or more values also count.
        return values != null && values.length >= 3;
    }

    /** The sensor's name, labelling the reading. */
    public String getFirstLabel() {
        // Both label getters return null when there is no sensor.
        return sensor == null ? null : sensor.getName();
    }

    /** The sensor's vendor. */
    public String getSecondLabel() {
        return sensor == null ? null : sensor.getVendor();
    }

    @Override
    public int getAccuracy() {
        return this.accuracy;
    }

    @Override
    public Sensor getSensor() {
        return this.sensor;
    }

    @Override
    public float[] getValues() {
        return this.values;
    }
}
