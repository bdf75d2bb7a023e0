/*
 * Forwards each value it receives to the target queue's pause flag. Each value is cast to Boolean
 * first, so a value of any other type throws ClassCastException.
 */
package app.core;

final class BooleanSubscriber
        extends SerializerProviders
{
    final SafeTimerQueue target;
    BooleanSubscriber(SafeTimerQueue bsi)
    {
        target = bsi;
    }

    @Override
    public final void onNext(Object pausing /* : java.lang.Boolean */)
    {
        target.setPaused((Boolean) pausing);
    }
}
