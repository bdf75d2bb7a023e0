/*
 * Builds a RemoteAction from icon, title, content description and PendingIntent through the
 * platform constructor, one new instance per call.
 */
package app.core;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public abstract class RemoteActionBuilders {
    public static RemoteAction createRemoteAction(Icon icon, CharSequence title, CharSequence desc, PendingIntent intent) {
        return new android.app.RemoteAction(icon, title, desc, intent);
    }
}
