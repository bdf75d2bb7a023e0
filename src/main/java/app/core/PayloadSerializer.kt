package app.core

import com.dranenor.speedtestengine.reporting.models.toJsonObject
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder

/**
 * Writes a log entry's model payload as the JSON object the model's own Gson form gives. Payloads
 * are written only.
 */
object PayloadSerializer : KSerializer<AutoValueBase> {
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun serialize(encoder: Encoder, value: AutoValueBase) {
        (encoder as JsonEncoder).encodeJsonElement(Json.parseToJsonElement(value.toJsonObject().toString()))
    }

    override fun deserialize(decoder: Decoder): AutoValueBase =
        throw UnsupportedOperationException("log payloads are written only")
}
