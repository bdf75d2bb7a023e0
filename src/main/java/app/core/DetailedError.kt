/*
 * Exception carrying an optional details list alongside the message and map passed to
 * BaseException.
 */
package app.core

class DetailedError(val details: List<*>?, message: String, map: kotlin.collections.Map<*, *>?) : BaseException(message, map)
