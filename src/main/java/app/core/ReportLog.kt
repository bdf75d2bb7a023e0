/*
 * Serializable log entry with a message and an optional payload written by PayloadSerializer. Its
 * date is written as "timestamp" through DateSerializer.
 */
package app.core

import com.dranenor.speedtestengine.reporting.DateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
@SerialName("com.dranenor.speedtestengine.reporting.models.ReportLog")
data class ReportLog(
    val message: String,
    @Serializable(with = PayloadSerializer::class) val payload: AutoValueBase? = null,
    @SerialName("timestamp")
    @Serializable(with = DateSerializer::class)
    val date: Date = Date(),
) : ReportableLog {

    /**
     * Encodes with the default Json instance; an unset date is the time the entry was created.
     */
    override fun toJson(): String {
        return Json.encodeToString(serializer(), this)
    }
}
