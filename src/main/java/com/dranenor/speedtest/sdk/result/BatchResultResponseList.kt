/*
 * Converts a batch result list, whose "saved" array holds BatchResultResponse entries, to and from
 * UTF-8 JSON as a String or a direct ByteBuffer. The ByteBuffer parse rewinds the buffer, decodes
 * it to a string and passes that to the string parse. toJson serializes through toJsonString and
 * copies the bytes into a new direct buffer.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.json.Json

/**
 * The [BatchResultResponseList] contains an array of result
 * response objects in the "saved" array.
 */
@kotlinx.serialization.Serializable
data class BatchResultResponseList (
  /**
   * The result responses.
   */
  public var saved : Array<BatchResultResponse> = emptyArray()
) {
  public companion object {
    private val jsonEncoder = Json(builderAction = BatchJsonConfigLambda.defaultConfig)

    public fun parse(json : ByteBuffer) : BatchResultResponseList {
      (json as Buffer).rewind()
      val jsonString = StandardCharsets.UTF_8.decode(json).toString()
      return parse(jsonString)
    }
    /**
     * A JSON object without a "saved" key decodes to an empty array, because the property has a
     * default value.
     */
    public fun parse(json : String) : BatchResultResponseList {
      return jsonEncoder.decodeFromString(serializer(), json)
    }
  }
  public fun toJson(): ByteBuffer {
    val jsonString = toJsonString()
    val jsonBinary = StandardCharsets.UTF_8.encode(jsonString)
    // The capacity equals the UTF-8 byte length, so a multi-byte character takes more than one
    // slot.
    val buffer = ByteBuffer.allocateDirect(jsonBinary.limit())
    BufferCopier.copy(jsonBinary, buffer, jsonBinary.array(), 0)
    return buffer
  }
  public fun toJsonString(): String {
    return jsonEncoder.encodeToString(serializer(), this)
  }

}
