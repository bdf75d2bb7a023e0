package app.core

/**
 * The video test's errors: a message, optional data describing it, and an optional cause.
 * Each kind of failure is a subclass.
 */
abstract class BaseException(
    val errorMessage: String,
    val data: Map<*, *>? = null,
    cause: Throwable? = null
) : Exception(errorMessage, cause)
