/*
 * Callback that receives the nullable source observable and the new value.
 */
package com.velbelix.cm.analytics.util

interface DataObserver<T> {
    fun update(observable: DataObservable<T>?, data: T)
}
