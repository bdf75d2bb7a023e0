package app.core

import android.app.Application
import androidx.annotation.AnyThread
import io.reactivex.Observable

/**
 * Every method here may be called from any thread.
 */
@AnyThread
interface NetworkMonitor {

    /**
     * Observes network connectivity changes.
     */
    fun observeNetwork(): Observable<Boolean>

    /**
     * Begin network monitoring.
     */
    fun start(applicationContext: Application)

    /**
     * Returns whether the network is currently connected.
     */
    fun isConnected(): Boolean
}
