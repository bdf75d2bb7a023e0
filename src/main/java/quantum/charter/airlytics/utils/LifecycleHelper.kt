/*
 * Keeps one persisted "collecting" flag in private shared preferences, with a cached in-memory
 * copy, behind a single process-wide instance. The constructor loads the stored value once.
 * setCollecting updates the cache first and then queues the disk write. wasCollecting reads the
 * cache, reloads from preferences only when it is null, and falls back to false.
 */
package quantum.charter.airlytics.utils

import android.content.Context
import android.content.SharedPreferences
import quantum.charter.airlytics.logging.Logger

class LifecycleHelper private constructor(context: Context) {

    private val collectingStateKey = "collectingKey"

    private var wasCollecting: Boolean? = null

    private val sharedPrefs: SharedPreferences

    init {
        // instance is assigned only after this constructor returns, so any construction after
        // getInstance has succeeded throws instead of creating a second copy.
        if (instance != null) {
            throw IllegalAccessException("Use getInstance() method to get the single instance of this class.")
        }
        sharedPrefs = context.getSharedPreferences("quantum.charter.airlytics.SharedPrefs", Context.MODE_PRIVATE)
        restoreCollectingState()
    }

    private fun restoreCollectingState() {
        // A failed read is logged and treated as not collecting, so the cache is never left null
        // by a read error.
        wasCollecting = try {
            sharedPrefs.getBoolean(collectingStateKey, false)
        } catch (e: Exception) {
            Logger.e(e)
            false
        }
    }

    @Synchronized
    fun setCollecting(isCollecting: Boolean) {
        // The cache is set before the asynchronous apply, so wasCollecting returns the new value
        // at once even if the disk write has not finished.
        wasCollecting = isCollecting
        val editor = sharedPrefs.edit()
        editor.putBoolean(collectingStateKey, isCollecting)
        editor.apply()
    }

    fun wasCollecting(): Boolean {
        if (wasCollecting == null) {
            restoreCollectingState()
        }
        return wasCollecting ?: false
    }

    companion object {
        @Volatile
        private var instance: LifecycleHelper? = null
        fun getInstance(context: Context): LifecycleHelper {
            if (instance == null) {
                // Double-checked locking on the class object together with @Volatile means
                // concurrent first callers build only one instance; later calls skip the lock.
                synchronized(LifecycleHelper::class.java) {
                    if (instance == null) {
                        instance = LifecycleHelper(context)
                    }
                }
            }
            return instance as LifecycleHelper
        }
    }
}
