package com.dranenor.speedtest.sdk.result

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * A result fetched back from the server by its guid and key, as the server's JSON object.
 */
class StoredResult(val json: JsonObject) {
    companion object {
        fun parse(json: ByteBuffer): StoredResult {
            json.rewind()
            return StoredResult(Json.parseToJsonElement(StandardCharsets.UTF_8.decode(json).toString()).jsonObject)
        }
    }
}
