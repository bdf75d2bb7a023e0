/*
 * Base model for a cell seen by the device, with carrier codes, cell and area IDs, a registration
 * flag and an optional signal strength. Subclasses supply networkType, which drives equality,
 * hashing and the 4G/5G label. An instance is built either from raw values or from a JSONObject
 * read with the same keys that toJsonObject writes. The JSON path never restores signal strength.
 */
package com.velbelix.cm.analytics.telephony

import android.os.Build
import android.telephony.CellSignalStrength
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.util.Log
import com.velbelix.cm.analytics.util.CellUtil
import com.velbelix.cm.analytics.util.JsonUtil
import org.json.JSONObject

abstract class ACellIdentity {
    val mcc: String?

    val mnc: String?

    val pci: Int

    val tac: Int

    val registered: Boolean

    val initialCellSignalStrength: CellSignalStrength?

    var nrType: String? = null

    constructor(
        mcc: String?, mnc: String?, pci: Int, tac: Int, registered: Boolean,
        initialCellSignalStrength: CellSignalStrength?
    ) {
        this.mcc = mcc
        this.mnc = mnc
        this.pci = pci
        this.tac = tac
        this.registered = registered
        this.initialCellSignalStrength = initialCellSignalStrength
    }

    /**
     * A missing pci or tac falls back to UNAVAILABLE, and a missing registered flag reads as
     * false.
     */
    constructor(jsonObject: JSONObject) : this(
        mcc = JsonUtil.optString(MCC, jsonObject),
        mnc = JsonUtil.optString(MNC, jsonObject),
        pci = jsonObject.optInt(PHYSICAL_CELL_ID, UNAVAILABLE),
        tac = jsonObject.optInt(TRACKING_AREA_CODE, UNAVAILABLE),
        registered = jsonObject.optBoolean(REGISTERED),
        initialCellSignalStrength = null
    )

    /**
     * Compares only the carrier codes. Two different cells of the same operator match here,
     * because pci, tac and registration are ignored.
     */
    open fun equalsIgnoreNetworkType(other: ACellIdentity): Boolean = (mcc == other.mcc) &&
            (mnc == other.mnc)

    /**
     * Identity is a fast path. Otherwise both the carrier codes and networkType must match, and
     * this stays consistent with hashCode, which uses those same fields.
     */
    override fun equals(other: Any?): Boolean = when {
        super.equals(other) -> true
        other is ACellIdentity -> {
        equalsIgnoreNetworkType(other) && networkType == other.networkType
    }
        else -> false
    }

    abstract val networkType: String


    open fun getNetworkStandard(): String {
        val networkType = networkType
        return when (networkType) {
            NETWORK_TYPE_LTE -> NETWORK_STANDARD_4G
            NETWORK_TYPE_NR -> NETWORK_STANDARD_5G
            else -> NETWORK_STANDARD_NA
        }
    }

    /**
     * UNAVAILABLE is checked first because Int.MAX_VALUE would otherwise pass the mmWave
     * threshold. For example, 2079000 gives MMWave, 500000 gives Sub6, and UNAVAILABLE gives null.
     */
    open fun getTypeFromNrarfcn(nrarfcn: Int): String? {
        Log.i(TAG, "for mmwave, nrType=$nrType  nrarfcn=$nrarfcn")
        return when {
            nrarfcn == UNAVAILABLE -> null
            nrarfcn >= MIN_NRARFCN_MMWAVE -> NR_TYPE_MMWAVE
            else -> NR_TYPE_SUB6
        }
    }

    /**
     * Null carrier codes contribute 0 to the combined hash.
     */
    override fun hashCode(): Int = networkType.hashCode() xor
            (mcc?.hashCode() ?: 0) xor
            (mnc?.hashCode() ?: 0)

    fun signalStrengthToJsonObject(jsonObject: JSONObject) {
        // NR strength is written only on API 29 and up, and LTE strength only on API 26 and up.
        // Any other strength type or SDK level writes nothing.
        if (Build.VERSION.SDK_INT >= 29 && initialCellSignalStrength is CellSignalStrengthNr) {
            CellUtil.putSignalAttributes(initialCellSignalStrength, jsonObject)
        } else if (Build.VERSION.SDK_INT >= 26 && initialCellSignalStrength is CellSignalStrengthLte) {
            CellUtil.putSignalAttributes(initialCellSignalStrength, jsonObject)
        }
    }


    open fun toJsonObject(jsonObject: JSONObject) {
        jsonObject.put(MCC, mcc)
        jsonObject.put(MNC, mnc)

        jsonObject.put(NETWORK_TYPE, networkType)
        jsonObject.put(NETWORK_STANDARD, getNetworkStandard())
        // The flag is written only when true. This still round-trips, because the JSON constructor
        // defaults a missing flag to false.
        if (registered) jsonObject.put(REGISTERED, registered)
        CellUtil.putIfNotUnknown(PHYSICAL_CELL_ID, pci, jsonObject)
        CellUtil.putIfNotUnknown(TRACKING_AREA_CODE, tac, jsonObject)
    }

    companion object {
        val TAG = ACellIdentity::class.java.simpleName

        /**
         * Marks an integer field such as pci, tac or nrarfcn as not reported.
         */
        const val UNAVAILABLE = Int.MAX_VALUE

        const val UNAVAILABLE_LONG = Long.MAX_VALUE

        //values for networkType
        const val NETWORK_TYPE_LTE = "LTE"
        const val NETWORK_TYPE_NR = "NR"
        const val NETWORK_TYPE_NA = "NA"

        //json keys for instance variables of this class and its subclass
        const val MCC = "mcc"
        const val MNC = "mnc"
        const val PHYSICAL_CELL_ID = "pci"
        const val TRACKING_AREA_CODE = "tac"

        const val NETWORK_TYPE = "networkType"
        const val NETWORK_STANDARD = "networkStandard"

        const val NETWORK_STANDARD_4G = "4G"
        const val NETWORK_STANDARD_5G = "5G"
        const val NETWORK_STANDARD_NA = "NA"

        const val REGISTERED = "registered"

        //nrType
        const val NR_TYPE = "nrType"
        const val NR_TYPE_SUB6 = "Sub6"
        const val NR_TYPE_MMWAVE = "MMWave"

        //nrarfcn frequency range (MilliMeter WAVE)
        const val MIN_NRARFCN_MMWAVE = 2016667

        const val NRARFCN_MMWAVE_LOW = 2070833
        const val NRARFCN_MMWAVE_HIGH = 2084999

    }
}
