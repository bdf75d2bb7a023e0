package app.core;

import android.hardware.TriggerEvent;

public final class TriggerEvents {
    private TriggerEvents() { }

    /** True when the event carries a value at the index. */
    public static boolean hasValue(TriggerEvent event, int index) {
        return event != null && event.values != null && index >= 0 && index < event.values.length;
    }
}
