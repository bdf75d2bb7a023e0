/*
 * Captures targets, a name and an extras map. When run, it dispatches the targets to
 * ProviderRegistry for the holder's current value, with a ProviderCallback wrapping this runnable.
 */
package app.core;

import java.util.Map;

final class ProviderRunnable implements Runnable {
    final String[] targets;
    final String name;
    final Map extras;

    ProviderRunnable(String[] strings, String str, Map localMap) {
        this.targets = strings;
        this.name = str;
        this.extras = localMap;
    }

    @Override
    public void run() {
        ProviderRegistry.dispatch(ProviderHolder.current.get(), this.targets, new ProviderCallback(this));
    }
}
