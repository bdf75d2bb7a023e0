/*
 * Converts a single batch result response (guid, status and optional error strings) to and from
 * UTF-8 JSON, either as a String or as a direct ByteBuffer. Both directions use one shared Json
 * instance built with BatchJsonConfigLambda.defaultConfig. The ByteBuffer parse decodes the bytes
 * to a string and hands it to the string parse, while toJson encodes through toJsonString and
 * copies the bytes into a new direct buffer.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.json.Json

/**
 * A single response object in the [BatchResultResponseList].
 */
@kotlinx.serialization.Serializable
data class BatchResultResponse (
  public var guid : String,
  public var status : String,
  /**
   * Error strings, if any.
   */
  public var error : Array<String>? = null
) {
  public companion object {
    private val jsonEncoder = Json(builderAction = BatchJsonConfigLambda.defaultConfig)

    public fun parse(json : ByteBuffer) : BatchResultResponse {
      (json as Buffer).rewind()
      // Decoding reads from position 0 up to the limit and advances the caller's buffer position
      // to its limit.
      val jsonString = StandardCharsets.UTF_8.decode(json).toString()
      return parse(jsonString)
    }
    public fun parse(json : String) : BatchResultResponse {
      return jsonEncoder.decodeFromString(serializer(), json)
    }
  }
  public fun toJson(): ByteBuffer {
    val jsonString = toJsonString()
    val jsonBinary = StandardCharsets.UTF_8.encode(jsonString)
    // Sized by the encoded byte count, not the character count: for example, a single "é" is 2
    // bytes.
    val buffer = ByteBuffer.allocateDirect(jsonBinary.limit())
    BufferCopier.copy(jsonBinary, buffer, jsonBinary.array(), 0)
    return buffer
  }
  public fun toJsonString(): String {
    return jsonEncoder.encodeToString(serializer(), this)
  }

}
