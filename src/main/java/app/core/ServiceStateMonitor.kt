/*
 * Tracks the latest telephony ServiceState for each active subscription and publishes copies of
 * the per-subscription map through a BehaviorSubject, so a new subscriber gets the last map at
 * once. init must run exactly once, on API N or later; after that it re-registers listeners every
 * time the active cell network changes. startListening swaps the whole listener set and keeps only
 * the entries of subscriptions that are still present. onServiceStateChanged records a
 * subscription's new state together with elapsed and wall-clock times. The map is read and written
 * under the instance lock, but emissions happen outside it.
 */
package app.core

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.SparseIntArray
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Date

public class ServiceStateMonitor(
  private val context: Context,
  private val combinedActiveCellNetworkChangeMonitor: CombinedActiveCellNetworkChangeMonitor
) {

    /**
     * This map is lateinit, so calling getServiceState before init, or on a device below N,
     * throws.
     */
    private lateinit var serviceStateMap: MutableMap<Int, ServiceStateEntry>

    private val stateSubject: BehaviorSubject<Map<Int, ServiceStateEntry>> = BehaviorSubject.create()
    private val telephonyListeners = ArrayList<SubscriptionSlot>()

    public fun getStateObservable(): Observable<Map<Int, ServiceStateEntry>> = stateSubject

    public fun init() {
        if (SdkVersion.getSdkInt() < Build.VERSION_CODES.N) {
            // Only supported from N.
            return
        }

        synchronized(this) {
            // A second init throws IllegalStateException instead of subscribing to network changes
            // a second time.
            check(!::serviceStateMap.isInitialized) { "ServiceStateMonitor is already listening" }
            serviceStateMap = mutableMapOf()
        }

        // Refresh the subscriptions on every change of the active cell network
        combinedActiveCellNetworkChangeMonitor.observeChanges().observeOn(AndroidSchedulers.mainThread())
          .subscribeWith(consumeBy { startListening() })
          .disposeWithReason("Application scoped stream")

        // Register listeners for the current subscriptions
        startListening()
    }

    internal fun startListening() {
        if (SdkVersion.getSdkInt() < Build.VERSION_CODES.N) {
            // Only supported from N.
            return
        }

        val subscriptionManager = context.getSystemService(SubscriptionManager::class.java) ?: return
        val telephonyManager = context.getSystemService(TelephonyManager::class.java)

        // Unregister the listeners of the previous subscriptions
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.N) {
            val _telephonyManager = context.getSystemService(TelephonyManager::class.java)
            // Each listener is unregistered through a manager created for its own subscription id,
            // in the same way it was registered below.
            telephonyListeners.forEach {
                val simManager = _telephonyManager.createForSubscriptionId(it.subscriptionId)
                TelephonyCallbacks.unregister(it.telephonyListener, simManager)
            }
            telephonyListeners.clear()
        }

        // Replace serviceStateMap with a copy of itself for the current subscriptions
        val oldMap = synchronized(this) {
            // The copy is taken under the lock, so the loop below reads a stable view even while
            // callbacks write to the map.
            serviceStateMap.toMap()
        }
        val newMap = mutableMapOf<Int, ServiceStateEntry>()

        // With no default subscription available, this is INVALID_SUBSCRIPTION_ID and no slot is
        // marked in use.
        val inUseId = SubscriptionManager.getDefaultSubscriptionId()

        // Subscription ids are the keys of the SparseIntArray; this code does not read its values.
        val subscriptions: SparseIntArray = SubscriptionIdHelper.getSubscriptionIds(subscriptionManager)
        for (i in 0 until subscriptions.size()) {
            val subscriptionId = subscriptions.keyAt(i)

            val _tm = telephonyManager.createForSubscriptionId(subscriptionId)

            val sub = SubscriptionSlot(
              subscriptionId = subscriptionId,
              inUse = subscriptionId == inUseId,
              serviceStateMonitor = this
            )

            val l = TelephonyCallbacks.register(_tm, sub)

            sub.telephonyListener = l

            telephonyListeners.add(sub)

            // Entries for subscriptions that have gone are dropped, and a newly seen subscription
            // has no entry until its first callback.
            val oldValue = oldMap[subscriptionId]
            if (oldValue != null) {
                newMap[subscriptionId] = oldValue
            }
        }
        synchronized(this) {
            serviceStateMap = newMap.toMutableMap()
        }

        // newMap itself is emitted while the field holds a separate copy, so later callbacks never
        // change a map that has already been published.
        stateSubject.onNext(newMap)
    }

    internal fun onServiceStateChanged(
      subscriptionId: Int,
      serviceState: ServiceState,
      isInUse: Boolean
    ) {
        // A new copy is built under the lock, so each subscriber receives a snapshot that later
        // updates cannot change.
        val replacement = mutableMapOf<Int, ServiceStateEntry>()
        synchronized(this) {
            serviceStateMap[subscriptionId] = ServiceStateEntry(
              serviceState = serviceState,
              isSubscriptionInUse = isInUse,
              timeElapsedMs = SystemClock.elapsedRealtime(),
              timestamp = Date()
            )
            serviceStateMap.forEach { (key, value) ->
                replacement[key] = value
            }
        }
        stateSubject.onNext(replacement)
    }

    public fun getServiceState(subscriptionId: Int): ServiceStateEntry? {
        synchronized(this) {
            return serviceStateMap[subscriptionId]
        }
    }
}
