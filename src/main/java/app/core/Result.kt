package app.core

/** The outcome of an asynchronous video test step: a value or the error it failed with. */
sealed class Result<out T> {
    class Success<out T>(val value: T) : Result<T>()

    class Failure(val error: BaseException) : Result<Nothing>()
}
