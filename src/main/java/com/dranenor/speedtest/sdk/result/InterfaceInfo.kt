/*
 * Holds one network interface's name, IP, MAC address and VPN flag, and converts it to and from
 * JSON through the shared jsonEncoder. Encoding builds a string, then puts its UTF-8 bytes into a
 * direct ByteBuffer, and parsing runs the same steps back from a buffer or a string. equals,
 * hashCode and toString are written out by hand over the same four fields.
 */
package com.dranenor.speedtest.sdk.result

import app.core.BufferCopier
import app.core.HashUtils
import app.core.JsonConfigurer
import app.core.StringBuilderFactory
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

@Serializable
data class InterfaceInfo(var name: String, var ip: String, var macaddr: String, var isVpn: Boolean) {
    /**
     * The limit of the encoded heap buffer sets the size of the direct buffer, so it holds exactly
     * the UTF-8 bytes of the JSON.
     */
    fun toJson(): ByteBuffer {
        return toJsonString().let {
            StandardCharsets.UTF_8.encode(it)
        }.let {
            ByteBuffer.allocateDirect(it.limit()).apply { BufferCopier.copy(it, this, it.array(), 0) }
        }
    }

    fun toJsonString(): String {
        return jsonEncoder.encodeToString(serializer(), this)
    }

    override fun toString(): String = StringBuilderFactory.create("InterfaceInfo(name=").apply {
        append(name)
        append(", ip=")
        append(ip)
        append(", macaddr=")
        append(macaddr)
        append(", isVpn=")
        append(isVpn)
        append(')')
    }.toString()

    /**
     * Uses the same four fields as equals, so objects that compare equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode() * 31
        result = HashUtils.combineHash(ip, result, 31)
        result = HashUtils.combineHash(macaddr, result, 31)
        return result + if (isVpn) 1 else 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InterfaceInfo) return false

        if (name != other.name) return false
        if (ip != other.ip) return false
        if (macaddr != other.macaddr) return false
        if (isVpn != other.isVpn) return false

        return true
    }

    companion object {
        private val jsonEncoder = Json {
            JsonConfigurer.configure(this, "\$this\$Json", true, true)
        }

        fun parse(json: ByteBuffer): InterfaceInfo {
            // Rewinding starts decoding from position 0 even if the buffer was read before; bytes
            // past the limit stay ignored.
            json.rewind()
            val string = StandardCharsets.UTF_8.decode(json).toString()
            return parse(string)
        }

        fun parse(json: String): InterfaceInfo {
            return jsonEncoder.decodeFromString<InterfaceInfo>(serializer(), json)
        }
    }
}
