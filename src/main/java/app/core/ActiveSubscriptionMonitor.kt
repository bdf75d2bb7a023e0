package app.core

import io.reactivex.Observable

/**
 * Publishes a change each time the active data subscription changes, once initialized.
 */
interface ActiveSubscriptionMonitor {
    fun initialize()

    fun observe(): Observable<Any>
}
