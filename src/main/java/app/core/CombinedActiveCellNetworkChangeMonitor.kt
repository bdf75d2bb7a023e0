package app.core

import io.reactivex.Observable

/**
 * Emits whenever the active cellular subscription, or the right to read it, changes.
 */
interface CombinedActiveCellNetworkChangeMonitor {
    fun observeChanges(): Observable<Any>
}
