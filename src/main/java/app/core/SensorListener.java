/*
 * Redeclares both callbacks of SensorEventListener as abstract without adding anything, so
 * implementers must supply both.
 */
package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public interface SensorListener
    extends SensorEventListener
{
    public abstract void onAccuracyChanged(
            Sensor sensor,
            int accuracy
    );

    public abstract void onSensorChanged(
            SensorEvent event
    );
}
