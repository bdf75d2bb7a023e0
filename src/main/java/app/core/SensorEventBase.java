package app.core;

import android.hardware.Sensor;

/**
 * A sensor reading kept apart from the SensorEvent it came from (the platform reuses events).
 */
public abstract class SensorEventBase {
    public abstract int getAccuracy();

    public abstract Sensor getSensor();

    public abstract float[] getValues();
}
