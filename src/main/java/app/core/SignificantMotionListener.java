/*
 * A sensor callback that adds onTrigger for trigger events to the release it inherits.
 */
package app.core;

import android.hardware.TriggerEvent;

public interface SignificantMotionListener extends SensorCallback {
    @Override
    void release();

    void onTrigger(TriggerEvent triggerEvent);
}
