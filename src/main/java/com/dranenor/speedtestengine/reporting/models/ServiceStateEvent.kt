/*
 * Serializable record of a service-state change for one SIM. It holds the event time, a realtime
 * value and the SIM's SimServiceStateReport. create wraps a SIM index and CellDetail into that
 * report. toJson encodes the whole event, default values included.
 */
package com.dranenor.speedtestengine.reporting.models

import app.core.SimServiceStateReport
import app.core.Timestamped
import com.dranenor.speedtestengine.reporting.DateSerializer
import com.dranenor.speedtestengine.reporting.models.telephony.CellDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.util.Date

@Serializable
data class ServiceStateEvent(
    @SerialName("timestamp")
    @Serializable(with = DateSerializer::class)
    override val timestamp: Date = Date(),
    val realtimeMillis: Long = 0,
    val data: SimServiceStateReport,
) : Timestamped {
    /**
     * This is a body property with an initializer, so kotlinx.serialization treats it as a default
     * and writes it only when defaults are encoded.
     */
    val type: String = "PhoneStateListener.onServiceStateChanged"

    override fun toJson(): String {
        return Json {
            // Without this, the constant type and a zero realtimeMillis would be left out of the
            // JSON.
            encodeDefaults = true
        }.encodeToString(serializer(), this)
    }

    companion object {
        @JvmStatic
        fun create(
            date: Date,
            realtimeMillis: Long,
            sim: Int,
            serviceStateReport: CellDetail
        ): ServiceStateEvent {
            val ssReport = SimServiceStateReport(
                sim = sim, serviceStateReport = serviceStateReport
            )
            return ServiceStateEvent(
                timestamp = date,
                realtimeMillis = realtimeMillis,
                data = ssReport
            )
        }
    }
}
