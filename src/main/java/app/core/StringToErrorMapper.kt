/*
 * Function object that wraps a cause string in a new PlaybackError; one instance is shared.
 */
package app.core

internal class StringToErrorMapper : (String) -> PlaybackError {
    override fun invoke(cause: String): PlaybackError {
        return PlaybackError(cause)
    }

    companion object {
        val instance = StringToErrorMapper()
    }
}
