/*
 * Turns the platform's significant-motion sensor into an observable stream. observeChanges returns
 * the motion-event subject wrapped with subscribe and dispose hooks. updateActiveCount keeps a
 * running count, registering a sensor listener while the count is positive and releasing it
 * otherwise. onMotionDetected emits true only for the current listener. A second subject feeds the
 * observer on the main thread, and stop() calls that observer directly.
 */
package app.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import timber.log.Timber;

final class SignificantMotionDetector
        implements StatusSource
{
    /**
     * Delivered to the observer on the main thread through the subscription made in the
     * constructor.
     */
    final PublishSubject motionStream = PublishSubject.create();
    MotionSensorListener sensorListener;
    private final Context context;
    private final PublishSubject motionEvents = PublishSubject.create();
    private final Observer observer = new SignalStrengthObserver(this);
    /**
     * A running sum of the deltas passed in. It can go negative, and any value at or below 0
     * releases the sensor.
     */
    private int activeCount = 0;

    public SignificantMotionDetector(Context context)
    {
        this.context = context;
        motionStream.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public final Observable observeChanges()
    {
        var observable = motionEvents;

        var onSubscriber = new MotionSubscribeConsumer(this);
        var onDisposer = new MotionDisposeAction(this);

        // Each subscription to the returned stream runs the subscribe hook, and each disposal runs
        // the dispose hook; both hooks are built with this detector.
        return observable.doOnSubscribe(onSubscriber).doOnDispose(onDisposer);
    }

    protected final void updateActiveCount(int added)
    {
        // For example, starting from 0, +1 gives 1 and registers a listener, another +1 gives 2
        // and replaces it, and -2 gives 0 and unregisters it.
        activeCount += added;

        if (activeCount > 0) {
            Object oldSensorListener;

            // Any current listener is unregistered first, so a new subscriber or a zero delta
            // registers a fresh one instead of stacking it on the old.
            oldSensorListener = sensorListener;
            if (oldSensorListener != null) {
                Timber.i("Active listener exists. Unregistering and nullifying it.");
                try {
                    ((MotionSensorListener)oldSensorListener).unregister();
                } catch (Exception e) {
                    // A failing unregister is reported, and the reference is still cleared so that
                    // the new registration goes ahead.
                    ErrorReporter.report(e);
                }
                sensorListener = null;
            }

            Sensor sensor = MotionSensors.findSignificantMotionSensor(getSensorManager(context));

            // Without a sensor, sensorListener stays null, so onMotionDetected rejects any
            // listener passed to it.
            if (sensor == null) {
                Timber.i("No significant motion sensor found");
            } else {
                sensorListener = new MotionSensorListener(this, context, sensor);
                sensorListener.register();
            }
        } else {
            MotionSensorListener sensorListener;
            sensorListener = this.sensorListener;

            if (sensorListener != null) {
                // Cleared before unregister, so events from this listener are rejected from then
                // on. Unlike the branch above, an exception from unregister is not caught here.
                this.sensorListener = null;
                sensorListener.unregister();
            }
        }
    }

    protected final void onMotionDetected(MotionSensorListener sensorFromListener)
    {
        // The identity check drops events from a listener that has been replaced or released,
        // reporting an IllegalStateException instead of emitting.
        if (sensorListener != sensorFromListener) {
            ErrorReporter.report(new IllegalStateException(
                    "Motion event received from unknown source"
            ));
            return;
        }
        motionEvents.onNext(Boolean.TRUE);
    }

    @Override
    public final void stop()
    {
        Timber.d("onSensorRegisterRetryOpportunity");
        var target = observer;
        // Pushes 0 straight into the observer on the calling thread, bypassing motionStream and
        // its switch to the main thread.
        Integer opportuneTries = 0;
        ((SignalStrengthObserver) target).onNext(opportuneTries);
    }

    static SensorManager getSensorManager(Context context) {
        // "sensor" is the value of Context.SENSOR_SERVICE, and the manager is looked up through
        // the application context.
        return (SensorManager) context.getApplicationContext().getSystemService("sensor");
    }
}
