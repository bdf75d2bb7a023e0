/*
 * Holds one server's connection details and converts them to and from JSON, either as text or as a
 * direct UTF-8 byte buffer. Both directions share one Json instance, and byte-buffer parsing
 * decodes the bytes to text before handing them to the string parser.
 */
package com.dranenor.speedtest.sdk.config

import app.core.BufferCopier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets.UTF_8
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Serializable
data class ServerEntry(
    var id: String,
    var hostname: String,
    var port: Int,
    var url: String? = null,
    var name: String,
    var country: String,
    var sponsor: String
) {
    fun toJson(): ByteBuffer =
        UTF_8.encode(this.toJsonString()).let {
            // The direct buffer is sized to the encoded byte count, so it holds exactly the JSON
            // bytes.
            ByteBuffer.allocateDirect(it.limit()).apply {
                BufferCopier.copy(it, this, it.array(), 0)
            }
        }

    /**
     * Encode To Json String Function
     *
     * @return [String]
     *
     */
    fun toJsonString(): String = jsonEncoder.encodeToString(this)

    companion object {
        // Unknown keys in incoming JSON are skipped rather than failing the parse.
        private val jsonEncoder = Json { ignoreUnknownKeys = true }

        /**
         * Parse Function
         *
         * @param json
         * @return [ServerEntry]
         *
         */
        fun parse(json: ByteBuffer): ServerEntry {
            (json as Buffer).rewind()
            // Decoding starts at position zero because of the rewind above, reads up to the limit
            // and leaves the position there.
            val config = UTF_8.decode(json).toString()
            return parse(config)
        }

        /**
         * Parse Function
         *
         * @param json
         * @return [ServerEntry]
         *
         */
        fun parse(json: String): ServerEntry = jsonEncoder.decodeFromString(json)
    }
}
