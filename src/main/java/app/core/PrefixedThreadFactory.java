/*
 * Creates threads from the default factory and renames each one to the holder's prefix, a dash,
 * and the default name, at priority 1.
 */
package app.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class PrefixedThreadFactory implements ThreadFactory {
    final ThreadNameHolder owner;
    
    @Override
    public Thread newThread(Runnable obj) {

        Thread thread = Executors.defaultThreadFactory().newThread(obj);
        thread.setName(this.owner.prefix + "-" + thread.getName());
        // Priority 1 is Thread.MIN_PRIORITY.
        thread.setPriority(1);
        return thread;
    }

    PrefixedThreadFactory(ThreadNameHolder threadNameHolder) {
        this.owner = threadNameHolder;
    }
}
