/*
 * Subclass of BaseException that forwards its message and optional map unchanged.
 */
package app.core

class ResponseError(
        message: kotlin.String,
        map: kotlin.collections.Map<*, *>?
) : BaseException(message, map)
