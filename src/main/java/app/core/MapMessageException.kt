package app.core

/**
 * The cause is always null; only message and data reach BaseException.
 */
class MapMessageException
/**
 * @param message The detail message for this Throwable.
 * @param data The additional data for this Exception.
 */
(message: String, data: Map<*, *>?) : BaseException(message, data, null)
