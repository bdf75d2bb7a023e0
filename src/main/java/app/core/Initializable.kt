package app.core

import androidx.annotation.AnyThread

/**
 * A basic interface for a class that performs an initialization pattern.
 */
@AnyThread
interface Initializable {
    /**
     * Performs state initialization.
     */
    fun initialize()

    /**
     * @return True if the object is ready.
     */
    fun isReady(): Boolean

    /**
     * Both identifiers may be null, so callers must handle absence.
     */
    val id: String?

    val version: String?
}
