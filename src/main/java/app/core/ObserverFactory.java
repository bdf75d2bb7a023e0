/*
 * Static factory whose create returns a new SignificantMotionDetector as the StatusSource.
 */
package app.core;

import android.content.Context;

public abstract class ObserverFactory {
    public static StatusSource create(Context context) {
        return new SignificantMotionDetector(context);
    }
}
