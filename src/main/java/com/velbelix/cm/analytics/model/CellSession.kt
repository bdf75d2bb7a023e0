/*
 * Represents a cell-network session that can be built from live identity data or rebuilt from
 * stored JSON. It supplies the Session base with its id attribute, event prefix, start attributes
 * and mobile usage figures. The public constructors take a location and a usage sample provider.
 * The JSON path goes through fromJson, which parses the start and periodic strings, rebuilds the
 * cell identity, and reads back the roaming flag that appendStartAttributes writes. The NR checks
 * count either an "NR" network type or an NSA-flagged LTE identity.
 */
package com.velbelix.cm.analytics.model

import android.content.Context
import android.location.Location
import android.telephony.CellInfoLte

import androidx.annotation.VisibleForTesting

import com.velbelix.cm.analytics.telephony.ACellIdentity
import com.velbelix.cm.analytics.telephony.ALteCellIdentity
import com.velbelix.cm.analytics.usage.Usage
import com.velbelix.cm.analytics.usage.UsageSample
import com.velbelix.cm.analytics.usage.UsageSampleProvider
import com.velbelix.cm.analytics.util.CellUtil

import org.json.JSONObject

internal class CellSession : Session {

    companion object {
        const val SESSION_ID = "cellSessionId"
        const val PREFIX = "Cell"
        private const val ROAMING = "roaming"
        fun fromJson(
            context: Context,
            sessionStartString: String,
            periodicString: String?
        ): CellSession? {
            val parsedJsonSession =
                parseJson(SESSION_ID, PREFIX, sessionStartString, periodicString) ?: return null
            val jsonSession = parsedJsonSession.jsonObject
            val cellIdentity = CellUtil.aCellIdentityFromJson(jsonSession)
            return CellSession(cellIdentity, context, parsedJsonSession)
        }

    }

    val isRoaming: Boolean
    val aCellIdentity: ACellIdentity

    @VisibleForTesting
    constructor(
        cellInfoLte: CellInfoLte,
        roaming: Boolean,
        location: Location?,
        usageSampleProvider: UsageSampleProvider?
    ) : this(ALteCellIdentity(cellInfoLte, false), roaming, location, usageSampleProvider) {
    }

    constructor(
        aCellIdentity: ACellIdentity,
        roaming: Boolean,
        location: Location?,
        usageSampleProvider: UsageSampleProvider?
    ) : super(usageSampleProvider) {
        this.aCellIdentity = aCellIdentity
        isRoaming = roaming
        // Only the live constructors set locationInfo here; the JSON constructor does not assign
        // it.
        this.locationInfo = LocationInfo(location)
    }

    private constructor(
        aCellIdentity: ACellIdentity,
        context: Context,
        parsedJsonSession: ParsedJsonSession
    ) : super(context, parsedJsonSession) {
        val json = parsedJsonSession.jsonObject
        // optBoolean gives false when the "roaming" key is absent, so stored JSON without it reads
        // as not roaming.
        isRoaming = json.optBoolean(ROAMING)
        this.aCellIdentity = aCellIdentity
    }

    override fun appendStartAttributes(jsonObject: JSONObject) {
        // Identity, then signal strength, then the roaming flag go into one object; the ROAMING
        // key must match what the JSON constructor reads back.
        aCellIdentity.toJsonObject(jsonObject)
        aCellIdentity.signalStrengthToJsonObject(jsonObject)
        jsonObject.put(ROAMING, isRoaming)
    }

    override fun getSessionIdAttrib(): String {
        return SESSION_ID
    }

    override fun getEventPrefix(): String {
        return PREFIX
    }

    override fun getUsageSample(): UsageSample {
        return usageSampleProvider.sample
    }

    /**
     * Takes the mobile part of end minus start; a missing end sample yields Usage.NULL_USAGE
     * instead.
     */
    override fun getUsageBetweenSamples(start: UsageSample, end: UsageSample?): Usage {
        return if (end != null && start != null) {
            (end - start).mobileUsage
        } else {
            Usage.NULL_USAGE
        }
    }

    val isCellSessionNetworkNR: Boolean
        get() {
            val cellSessionNetworkType = aCellIdentity.networkType
            // For example, a network type of "LTE" with an NSA-flagged LTE identity still counts
            // as NR.
            return "NR" == cellSessionNetworkType || isCellSessionNetwork5gNsa
        }

    val isCellSessionNetwork5gNsa: Boolean
        get() {
            // Only ALteCellIdentity carries the NSA flag, so any other identity type gives false.
            return when (aCellIdentity) {
                is ALteCellIdentity -> {
                    aCellIdentity.isNsa
                }
                else -> {
                    false
                }
            }
        }

}
