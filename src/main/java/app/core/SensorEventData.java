package app.core;

import android.hardware.Sensor;

import java.util.Arrays;

/**
 * Snapshot of one sensor reading. The values array is stored and returned without copying, so
 * changes to it are visible to every holder.
 */
final class SensorEventData extends SensorEventBase {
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
        if (obj == this)
            return true;
        else if (!(obj instanceof SensorEventBase))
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
        int hash = 1;
        hash *= 1000003;
        // Arrays.hashCode hashes the array contents, matching the Arrays.equals check. A null
        // sensor counts as 0.
        int hash2 = Arrays.hashCode(this.values);
        hash ^= hash2;
        hash *= 1000003;
        hash2 = (this.sensor == null ? 0: this.sensor.hashCode());
        hash ^= hash2;
        hash *= 1000003;
        hash ^= this.accuracy;
        hash *= 1000003;
        // Folds the 64-bit timestamp into 32 bits the same way Long.hashCode does.
        hash ^= (int)(this.timestamp ^ this.timestamp >>> 32);
        return hash;
    }

    @Override
    public String toString() {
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
