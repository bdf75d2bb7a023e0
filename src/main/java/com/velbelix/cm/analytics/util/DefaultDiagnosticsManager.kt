/*
 * On Android R and above, loads a diagnostics implementation by reflection and forwards every call
 * to it. Below R, or if loading fails, every call does nothing and addCallback and removeCallback
 * return false.
 */
package com.velbelix.cm.analytics.util

import android.os.Build
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.AirlyticsSDK

internal class DefaultDiagnosticsManager(val sdk: AirlyticsSDK) :
    DiagnosticManagerInterface {
    @VisibleForTesting
    internal var implementation: DiagnosticManagerInterface? = null

    /**
     * Any Throwable from reflection is logged and leaves implementation null. This includes a
     * missing class, a missing constructor, or a failed cast.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val constructor =
                    Class.forName("com.velbelix.cm.analytics.util.DefaultDiagnosticsManagerImpl")
                        .getConstructor(AirlyticsSDK::class.java)

                implementation = constructor?.newInstance(sdk) as DiagnosticManagerInterface
            } catch (t: Throwable) {
                Log.i(TAG, "can't instantiate DefaultDiagnosticsManager", t)
            }
        }
    }

    /**
     * Returns false when no implementation was loaded.
     */
    override fun addCallback(callback: Any): Boolean {
        return implementation?.addCallback(callback) ?: false
    }

    override fun register() {
        implementation?.register()
    }

    override fun removeCallback(callback: Any): Boolean {
        return implementation?.removeCallback(callback) ?: false
    }

    override fun unregister() {
        implementation?.unregister()
    }

    companion object {
        var TAG = DefaultDiagnosticsManager::class.java.simpleName
    }

}
