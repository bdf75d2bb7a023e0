package app.core

/**
 * Carries a message and optional details. The third BaseException argument is always null.
 */
internal class ErrorWithDetails(message: String, details: Map<*, *>?) : BaseException(message, details, null)
