package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtest.sdk.result.DranenorError
import com.dranenor.speedtest.sdk.result.ErrorType
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlin.reflect.KClass
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Builds the errors the SDK reports when a message from the engine can't be parsed.
 */
internal object ErrorUtil {
    /**
     * An error of [type] with [message]; its one cause carries the parse failure, and its extra
     * info names the class that was parsed and holds the JSON text that failed.
     */
    fun jsonParseError(
        json: ByteBuffer,
        parsedClass: KClass<*>,
        type: ErrorType,
        message: String,
        exception: Exception
    ): DranenorError {
        json.rewind()
        val text = StandardCharsets.UTF_8.decode(json).toString()
        val cause = DranenorError(-1L, type, exception.message ?: exception.javaClass.name)
        return DranenorError(
            -1L,
            type,
            message,
            arrayOf(cause),
            buildJsonObject {
                put("class", JsonPrimitive(parsedClass.simpleName))
                put("json", JsonPrimitive(text))
            }
        )
    }
}
