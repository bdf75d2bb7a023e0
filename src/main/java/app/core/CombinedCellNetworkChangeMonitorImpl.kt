package app.core

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Joins the active subscription changes and the phone-state permission grant into one change
 * stream, so listeners bound to subscriptions re-register.
 */
class CombinedCellNetworkChangeMonitorImpl(
    private val activeSubscriptionMonitor: ActiveSubscriptionMonitor,
    private val permissionSource: PermissionSource,
    private val permissionsMonitor: PermissionsMonitor
) : CombinedActiveCellNetworkChangeMonitor {
    private val changes = PublishSubject.create<Any>()

    init {
        val onSubscriptionChange = StageChangeHandler(this)
        activeSubscriptionMonitor.observe()
            .subscribe { onSubscriptionChange(it as ActiveSubscriptionChange) }
        val onPermissionChange = NetworkChangeHandler(this)
        permissionsMonitor.observePermissionsStateChanges()
            .subscribe { onPermissionChange(it.hasPhoneStatePermission()) }
        activeSubscriptionMonitor.initialize()
    }

    override fun observeChanges(): Observable<Any> = changes

    companion object {
        fun handleChange(owner: CombinedCellNetworkChangeMonitorImpl) {
            owner.changes.onNext(Unit)
        }
    }
}
