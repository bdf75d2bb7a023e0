package com.dranenor.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners that may be added or removed while they are being notified: notification walks a copy
 * taken by acquireListeners.
 */
public class ListenerCollection<T> {
    private final List<T> listeners = new ArrayList<>();
    private final boolean allowDuplicates;

    public ListenerCollection(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    public synchronized void addListener(T listener) {
        if (allowDuplicates || !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(T listener) {
        listeners.remove(listener);
    }

    public synchronized boolean hasListener(T listener) {
        return listeners.contains(listener);
    }

    protected synchronized List<T> acquireListeners() {
        return new ArrayList<>(listeners);
    }

    protected void releaseListeners(List<T> acquired) {
        acquired.clear();
    }
}
