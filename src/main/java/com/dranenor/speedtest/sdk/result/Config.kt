/*
 * Converts a speed-test result configuration to and from JSON with kotlinx.serialization, using
 * custom serializers for the network, test method, timestamp and provider display source. One
 * shared Json instance does all encoding and parsing, and the ByteBuffer methods wrap the string
 * methods with UTF-8 conversion.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import com.dranenor.speedtest.sdk.config.ProviderDisplaySource
import com.dranenor.speedtest.sdk.config.ProviderDisplaySourceSerializer
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.threeten.bp.ZonedDateTime

@Serializable
data class Config (
    var name: String,
    var type: String,
    @Serializable(ServerNetworkSerializer::class)
    var serverNetwork: ServerNetwork,
    var tag: String? = null,
    @Serializable(TestMethodSerializer::class)
    var testMethod: TestMethod,
    var externalIp: String,
    @Serializable(ZonedDateTimeSerializer::class)
    var retrievedAt: ZonedDateTime? = null,
    var isp: String,
    var error: DranenorError? = null,
    var download: ConfigTransfer,
    var upload: ConfigTransfer,
    var stop: ConfigStop,
    var server: Server,
    var connections: Connections,
    var initiation: String? = null,
    var trigger: String? = null,
    var providerDisplayName: String? = null,
    @Serializable(ProviderDisplaySourceSerializer::class)
    var providerDisplaySource: ProviderDisplaySource
) {
    public fun toJson(): ByteBuffer {
        val encoded = StandardCharsets.UTF_8.encode(toJsonString())
        // The direct buffer is sized to the encoded limit, so it holds exactly the UTF-8 bytes of
        // the JSON text.
        val direct = ByteBuffer.allocateDirect(encoded.limit())
        BufferCopier.copy(encoded, direct, encoded.array(), 0)
        return direct
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(this)
    }

    companion object {
        /**
         * Default Json settings omit properties still equal to their defaults, such as a null tag,
         * and reject unknown keys when parsing.
         */
        private val jsonEncoder = Json { }
        fun parse(json: ByteBuffer): Config {
            (json as Buffer).rewind()
            val string = StandardCharsets.UTF_8.decode(json).toString()
            return parse(string)
        }
        fun parse(json: String): Config {
            return jsonEncoder.decodeFromString<Config>(json)
        }
    }
}
