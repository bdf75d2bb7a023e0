/*
 * Static notification listener callbacks with empty bodies: the listener and every other argument
 * are ignored, and nothing is posted or changed.
 */
package app.core;

import android.app.Notification;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;

/**
 * No-op notification listener callbacks.
 */
public abstract class NotificationListenerHelper {

    public static void onNotificationState(PlayerNotificationManager.NotificationListener listener, int notificationId, boolean ongoing) {
    }


    public static void onNotificationPosted(PlayerNotificationManager.NotificationListener listener, int notificationId, Notification notification, boolean ongoing) {
    }
}
