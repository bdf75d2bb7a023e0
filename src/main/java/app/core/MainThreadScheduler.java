package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * A TaskScheduler on a Handler, by default one of the main looper.
 */
public class MainThreadScheduler implements TaskScheduler {
    private final Handler handler;

    public MainThreadScheduler() {
        this(new Handler(Looper.getMainLooper()));
    }

    public MainThreadScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void schedule(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }

    @Override
    public void remove(Runnable task) {
        handler.removeCallbacks(task);
    }
}
