package app.core;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

/**
 * Follows screen-off and unlock broadcasts: the wait time is how long the device has been locked
 * (0 while unlocked), the creation time is when this receiver started following.
 */
public class DeviceLockedStatusReceiver extends BroadcastReceiver implements DeviceLockedStatusTimestamp {
    private final KeyguardManager keyguardManager;
    private final long createdAtMillis = System.currentTimeMillis();
    private volatile long lockedSinceElapsed = -1L;

    public DeviceLockedStatusReceiver(KeyguardManager keyguardManager, Context context) {
        this.keyguardManager = keyguardManager;
        if (keyguardManager.isKeyguardLocked()) {
            lockedSinceElapsed = SystemClock.elapsedRealtime();
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.getApplicationContext().registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            lockedSinceElapsed = -1L;
        } else if (lockedSinceElapsed < 0 && keyguardManager.isKeyguardLocked()) {
            lockedSinceElapsed = SystemClock.elapsedRealtime();
        }
    }

    public long getWaitTimeMillis() {
        long since = lockedSinceElapsed;
        return since < 0 ? 0L : SystemClock.elapsedRealtime() - since;
    }

    public long getCreatedAtMillis() {
        return createdAtMillis;
    }
}
