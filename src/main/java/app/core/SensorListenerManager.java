package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers report listeners on sensors for at most a watch time: a continuous listener
 * (SensorEventListener) or a trigger listener (SignificantMotionListener). When the watch time
 * ends the listener is unregistered, and a trigger listener is released.
 */
public class SensorListenerManager {
    private final SafeTimerQueue timers;
    private final SensorManager sensorManager;
    private final Map<Object, Registration> registrations = new HashMap<>();

    public SensorListenerManager(SafeTimerQueue timers, SensorManager sensorManager) {
        this.timers = timers;
        this.sensorManager = sensorManager;
    }

    /** Returns whether the listener is now registered. */
    public synchronized boolean register(Sensor sensor, Object listener, long watchMillis) {
        if (sensor == null || registrations.containsKey(listener)) return false;
        Registration registration = new Registration(sensor, listener);
        boolean registered;
        if (listener instanceof SignificantMotionListener) {
            registered = sensorManager.requestTriggerSensor(registration.trigger, sensor);
        } else {
            registered = sensorManager.registerListener((SensorEventListener) listener, sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (!registered) return false;
        registrations.put(listener, registration);
        registration.timeout = timers.schedule(watchMillis, Runnable::run, () -> expire(listener));
        return true;
    }

    public synchronized void unregister(Object listener) {
        Registration registration = registrations.remove(listener);
        if (registration == null) return;
        if (registration.timeout != null) registration.timeout.cancel();
        if (listener instanceof SignificantMotionListener) {
            sensorManager.cancelTriggerSensor(registration.trigger, registration.sensor);
        } else {
            sensorManager.unregisterListener((SensorEventListener) listener, registration.sensor);
        }
    }

    private void expire(Object listener) {
        unregister(listener);
        if (listener instanceof SensorCallback) {
            ((SensorCallback) listener).release();
        }
    }

    private static final class Registration {
        final Sensor sensor;
        final TriggerEventListener trigger;
        Cancellable timeout;

        Registration(Sensor sensor, Object listener) {
            this.sensor = sensor;
            this.trigger = !(listener instanceof SignificantMotionListener) ? null : new TriggerEventListener() {
                @Override
                public void onTrigger(TriggerEvent event) {
                    ((SignificantMotionListener) listener).onTrigger(event);
                }
            };
        }
    }
}
