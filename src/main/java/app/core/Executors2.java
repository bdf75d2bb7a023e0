/*
 * Supplies two executors: a single-thread pool whose thread dies after 60 idle seconds, and one
 * that posts each task to the main looper.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class Executors2 {
    public static Executor newBoundedExecutor() {
        // A core size of 0 with an unbounded queue means tasks run one at a time, in submission
        // order.
        return new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory());
    }

    private static void postToMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static Executor mainThreadExecutor() {
        return runnable -> postToMainThread(runnable);
    }
}
