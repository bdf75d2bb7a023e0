package app.core;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

/**
 * Supplies no content text for the player notification.
 */
public abstract class NotificationTextHelper {

    /**
     * Always null, whatever adapter and player are given.
     */
    public static CharSequence contentTextOf(PlayerNotificationManager.MediaDescriptionAdapter adapter, Player player) {
        return null;
    }
}
