/*
 * Holds a server configuration and converts it to and from JSON with kotlinx.serialization, either
 * as a string or as UTF-8 bytes in a ByteBuffer. Both parse overloads end in the string parser,
 * and toJson builds on toJsonString, so all of them share one Json setup. equals, hashCode and
 * toString are written by hand so the servers array is compared, hashed and printed by its
 * elements.
 */
package com.dranenor.speedtest.sdk.config

import app.core.BufferCopier
import com.dranenor.speedtest.sdk.result.ServerNetwork
import com.dranenor.speedtest.sdk.result.ServerNetworkSerializer
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class ServerConfig(
    var name: String,
    var type: String,
    var tag: String? = null,
    @Serializable(ServerNetworkSerializer::class)
    var serverNetwork: ServerNetwork? = null,
    var refresh: ServerTrigger? = null,
    var job: ServerJob,
    var app: ServerApp,
    var servers: Array<ServerEntry>? = null
) {

    companion object {
        private val jsonEncoder = Json {
            // JSON fields with no matching property are skipped instead of making decoding throw.
            ignoreUnknownKeys = true
        }

        // parse json buffer into Config
        fun parse(json: ByteBuffer): ServerConfig {
            (json as Buffer).rewind()
            val jsonStr = StandardCharsets.UTF_8.decode(json)
            return parse(jsonStr.toString())
        }

        // parse json string into Config
        fun parse(json: String): ServerConfig {
            return jsonEncoder.decodeFromString(serializer(), json)
        }
    }

    fun toJson(): ByteBuffer {
        val encodedStr = StandardCharsets.UTF_8.encode(toJsonString())
        // The direct buffer is sized to the encoded byte count (limit), not the backing array's
        // capacity.
        val result = ByteBuffer.allocateDirect(encodedStr.limit())
        BufferCopier.copy(encodedStr, result, encodedStr.array(), 0)
        return result
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    /**
     * Arrays use identity equality in generated data-class members, so contentHashCode keeps
     * equal-content configs hashing alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + (serverNetwork?.hashCode() ?: 0)
        result = 31 * result + (refresh?.hashCode() ?: 0)
        result = 31 * result + job.hashCode()
        result = 31 * result + app.hashCode()
        result = 31 * result + (servers?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ServerConfig(name=$name, " +
                "type=$type, " +
                "tag=$tag, " +
                "serverNetwork=$serverNetwork, " +
                "refresh=$refresh, " +
                "job=$job, " +
                "app=$app, " +
                "servers=${servers?.contentToString()})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerConfig) return false

        if (name != other.name) return false
        if (type != other.type) return false
        if (tag != other.tag) return false
        if (serverNetwork !== other.serverNetwork) return false
        if (refresh != other.refresh) return false
        if (job != other.job) return false
        if (app != other.app) return false
        // contentEquals treats two null arrays as equal and otherwise compares sizes and elements
        // in order.
        if (!servers.contentEquals(other.servers)) return false
        return true
    }
}
