/*
 * Pushes each value to every registered observer in registration order, passing itself as the
 * source.
 */
package com.velbelix.cm.analytics.util

import java.util.concurrent.CopyOnWriteArrayList

class DataObservable<T>  {

    /**
     * Copy-on-write lets observers add or remove themselves during notifyObservers, since
     * iteration walks a snapshot. An observer added twice is notified twice, and remove drops one
     * entry.
     */
    private val dataObservers = CopyOnWriteArrayList<DataObserver<T>>()

    fun addObserver(observer: DataObserver<T>) {
        dataObservers.add(observer)
    }

    fun deleteObserver(observer: DataObserver<T>) {
        dataObservers.remove(observer)
    }

    fun notifyObservers(data: T) {
        for (observer in dataObservers) {
            observer.update(this, data)
        }
    }
}
