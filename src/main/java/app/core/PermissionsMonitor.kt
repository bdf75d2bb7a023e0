/*
 * Tracks whether a fixed set of location and phone-state permissions are granted, and tells
 * subscribers when any of them flips. initPermissionsState takes the first snapshot and must run
 * before any refresh, because refreshPermissionsState reads the lateinit snapshot and throws if it
 * was never set. Each refresh reads the current grants, swaps the snapshot under the object's
 * lock, compares old with new, and emits one PermissionsUpdate naming only the permissions that
 * changed. The subject keeps no history, so a subscriber sees only changes emitted after it
 * subscribes.
 */
package app.core

import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PermissionsMonitor(private val context: Context) : PermissionsStateProvider, PermissionSource, PermissionsChecker,
    PermissionChecker, LocationPermissionChecker, LocationPermissionProvider {

    /**
     * Set only by initPermissionsState or refreshPermissionsState, and always written and read
     * under synchronized(this).
     */
    private lateinit var permissionsState: Map<String, Boolean>
    /**
     * A PublishSubject replays nothing, so updates emitted before a subscription are lost to that
     * subscriber.
     */
    private val permissionsStateChangeSubject = PublishSubject.create<PermissionsUpdate>()

    override fun hasLocationPermission(): Boolean {
        // Either grant counts, so coarse-only access still reports true.
        return isPermissionGranted("android.permission.ACCESS_FINE_LOCATION") ||
            isPermissionGranted("android.permission.ACCESS_COARSE_LOCATION")
    }

    override fun observePermissionsStateChanges(): Observable<PermissionsUpdate> {
        return permissionsStateChangeSubject
    }

    // Re-reads the permissions and emits those whose grant state changed since the last snapshot
    fun refreshPermissionsState(): Completable {
        return Completable.fromAction {
            val current = readPermissions()
            // The read-and-replace happens inside one lock, so two overlapping refreshes each
            // compare against the snapshot the other left, and no change is reported twice or
            // missed.
            val previous = synchronized(this) {
                val snapshot = permissionsState.toMap()
                permissionsState = current.toMap()
                snapshot
            }
            val changed = LinkedHashSet<String>()
            for (permission in previous.keys) {
                // A key missing from the new reading is skipped, but readPermissions always
                // returns the same four keys, so every key is compared. For example, previous
                // FINE=false and current FINE=true puts FINE into the set.
                val granted = current[permission] ?: continue
                if (previous[permission] != granted) {
                    changed.add(permission)
                }
            }
            // Nothing is emitted when no grant changed.
            if (changed.isNotEmpty()) {
                permissionsStateChangeSubject.onNext(PermissionsUpdate(changed))
            }
        }
    }

    /**
     * Completable.fromAction is lazy, so the refresh runs only when the returned Completable is
     * subscribed, and again on every subscription.
     */
    override fun notifyChangesAsync(): Completable = refreshPermissionsState()

    fun initPermissionsState() {
        val current = readPermissions()
        synchronized(this) {
            permissionsState = current
        }
    }

    private fun readPermissions(): Map<String, Boolean> {
        return mapOf(
            "android.permission.ACCESS_COARSE_LOCATION" to
                isPermissionGranted("android.permission.ACCESS_COARSE_LOCATION"),
            "android.permission.ACCESS_FINE_LOCATION" to
                isPermissionGranted("android.permission.ACCESS_FINE_LOCATION"),
            // before API 29 background location follows the foreground location grant
            "android.permission.ACCESS_BACKGROUND_LOCATION" to
                if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.Q) {
                    isPermissionGranted("android.permission.ACCESS_BACKGROUND_LOCATION")
                } else {
                    hasLocationPermission()
                },
            "android.permission.READ_PHONE_STATE" to
                isPermissionGranted("android.permission.READ_PHONE_STATE"),
        )
    }

    override fun isPermissionGranted(permission: String): Boolean {
        // 0 is PackageManager.PERMISSION_GRANTED, so any other result counts as not granted.
        return ContextCompat.checkSelfPermission(context, permission) == 0
    }
}
