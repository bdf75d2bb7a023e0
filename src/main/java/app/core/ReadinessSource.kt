package app.core

import androidx.annotation.AnyThread
import io.reactivex.Single

/**
 * Class for checking if the SDK is "ready"
 */
@AnyThread
interface ReadinessSource {

    /**
     * Emits a single readiness result, and callers may subscribe from any thread.
     */
    fun observeReady(): Single<Boolean>
}
