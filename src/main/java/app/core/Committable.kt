package app.core

import androidx.annotation.AnyThread

/**
 * A class whose collected data can be committed.
 */
@AnyThread
interface Committable {

    /**
     * Commits the data and returns its content.
     * @return The committed content.
     */
    fun commit(): String
}
