package app.core

import com.dranenor.speedtestengine.reporting.models.telephony.CellDetail
import com.dranenor.speedtestengine.reporting.models.toJsonObject
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonEncoder

/** The service state report of one SIM (its subscription id), as a service state event carries it. */
@Serializable
data class SimServiceStateReport(
    val sim: Int,
    @Serializable(with = CellDetailJson::class)
    val serviceStateReport: CellDetail,
)

/** Writes a CellDetail through its Gson adapter, as the other report models are written. */
object CellDetailJson : KSerializer<CellDetail> {
    override val descriptor = PrimitiveSerialDescriptor("CellDetail", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: CellDetail) {
        (encoder as JsonEncoder).encodeJsonElement(Json.parseToJsonElement(value.toJsonObject().toString()))
    }

    /** Reports are only written, never read back. */
    override fun deserialize(decoder: Decoder): CellDetail =
        throw UnsupportedOperationException("CellDetail is written only")
}
