/*
 * A monitor stub: initialize does nothing, and its stream never emits, errors or completes.
 */
package app.core

import io.reactivex.Observable

class NeverObservableProvider : ActiveSubscriptionMonitor {
    override fun initialize() {
        // noop
    }

    override fun observe(): Observable<Any> {
        return Observable.never<Any>()
    }
}
