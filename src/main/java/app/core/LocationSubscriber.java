/*
 * Forwards each emitted value to the target queue's onNetworkStateChanged after casting it to
 * ProcessState. A value of another type throws ClassCastException.
 */
package app.core;

final class LocationSubscriber
    extends SerializerProviders
{
    final SafeTimerQueue target;

    LocationSubscriber(SafeTimerQueue sti)
    {
        target = sti;
    }

    @Override
    public final void onNext(Object updatedLocation)
    {
        target.onNetworkStateChanged((ProcessState) updatedLocation);
    }
}
