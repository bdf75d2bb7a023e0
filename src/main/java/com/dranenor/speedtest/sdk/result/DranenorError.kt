package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

/**
 * Opaque error class that is JSON serializable and can be reconstructed from JSON as well.
 */
@Serializable
public data class DranenorError(
  @SerialName("errorCode") var code: Long,
  @Serializable(ErrorTypeSerializer::class) var type: ErrorType,
  var message: String,
  var causes: Array<DranenorError>? = null,
  var extraInfo: JsonObject? = null
) {
  /**
   * Convert the internal data into a JSON UTF8 encoded byte buffer.
   *
   * @return the data encoded as a JSON representation
   */
  public fun toJson(): ByteBuffer {
    val buffer = StandardCharsets.UTF_8.encode(toJsonString())
    // Sized by limit, not capacity: encode may leave spare capacity past the encoded bytes.
    val direct = ByteBuffer.allocateDirect(buffer.limit())
    BufferCopier.copy(buffer, direct, buffer.array(), 0)
    return direct
  }

  /**
   * Convert the internal data into a JSON string.
   *
   * @return the data encoded as a JSON representation
   */
  public fun toJsonString(): String {
    return jsonEncoder.encodeToString(serializer(), this)
  }

  public companion object {
    private val jsonEncoder = Json(builderAction = JsonConfigurer)

    public fun parse(json: ByteBuffer): DranenorError {
      // Decodes from position zero whatever was read earlier, up to the limit.
      json.rewind()
      val decoded = StandardCharsets.UTF_8.decode(json).toString()
      return parse(decoded)
    }

    public fun parse(json: String): DranenorError {
      // Throws on malformed JSON or missing code, type or message; causes and extraInfo may be
      // absent.
      return jsonEncoder.decodeFromString(serializer(), json)
    }
  }
}
