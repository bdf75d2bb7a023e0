/*
 * Models one LTE cell as an ACellIdentity. It adds earfcn, ci, bandwidth, a carrier id and an NSA
 * flag, and uses Int.MAX_VALUE for any value that is absent. Instances come from several sources:
 * platform CellIdentityLte/CellInfoLte objects, bare mcc/mnc values, copies of another instance
 * with a new network type, or JSON written by toJsonObject. Whenever a network type of "NR" goes
 * through fixTypeForNsa, the cell is stored as "LTE" and isNsa is set. That flag then makes
 * getNetworkStandard report "5G" and lets toJsonObject emit nrType.
 */
package com.velbelix.cm.analytics.telephony

import android.os.Build
import android.telephony.CellIdentityLte
import android.telephony.CellInfoLte
import android.telephony.CellSignalStrength
import android.util.Log
import com.velbelix.cm.analytics.util.CellUtil
import org.json.JSONException
import org.json.JSONObject

class ALteCellIdentity : ACellIdentity {

    val earfcn: Int
    val ci: Int
    val bandwidth: Int
    /**
     * Not part of equals or hashCode. The platform and mcc/mnc constructors set it from forceNsa;
     * fixTypeForNsa sets it when a copied or JSON network type is "NR".
     */
    var isNsa = false

    /**
     * Stays Int.MAX_VALUE unless a carrier-aware constructor supplies a usable id, and is left out
     * of equals and hashCode.
     */
    var carrierId = Int.MAX_VALUE

    override val networkType: String

    /**
     * Backs UNKNOWN: every numeric field holds the Int.MAX_VALUE sentinel, mcc, mnc and signal
     * strength are null, and the cell counts as registered.
     */
    private constructor() : super(null, null, Int.MAX_VALUE, Int.MAX_VALUE, true, null) {
        networkType = "NA"
        bandwidth = Int.MAX_VALUE
        earfcn = Int.MAX_VALUE
        ci = Int.MAX_VALUE
    }


    /**
     * Has a side effect, so callers must store the returned value rather than the input. For
     * example, "NR" becomes "LTE" with isNsa set to true, while any other type passes through
     * unchanged.
     */
    private fun fixTypeForNsa(type: String): String {
        val lte = "LTE"
        if (type == "NR") {
            isNsa = true
            return lte
        }
        return type
    }

    @Suppress("Deprecation")
    constructor(
        cellIdentityLte: CellIdentityLte,
        cellSignalStrength: CellSignalStrength?,
        isRegistered: Boolean,
        forceNsa: Boolean,
    ) : super(
        getMccString(cellIdentityLte),
        getMncString(cellIdentityLte),
        cellIdentityLte.pci,
        cellIdentityLte.tac,
        isRegistered,
        cellSignalStrength
    ) {
        this.isNsa = forceNsa
        networkType = "LTE"
        ci = cellIdentityLte.ci
        // The bandwidth and earfcn accessors are only used from API 28, so on older devices both
        // keep the Int.MAX_VALUE sentinel.
        if (Build.VERSION.SDK_INT >= 28) {
            bandwidth = cellIdentityLte.bandwidth
            earfcn = cellIdentityLte.earfcn
        } else {
            bandwidth = Int.MAX_VALUE
            earfcn = Int.MAX_VALUE
        }
        nrType = getTypeFromNrarfcn(earfcn)
    }

    constructor(
        mcc: String?,
        mnc: String?,
        carrierID: Int?,
        cellSignalStrength: CellSignalStrength?,
        registered: Boolean,
        forceNsa: Boolean,
    ) : super(
        mcc, mnc, Int.MAX_VALUE, Int.MAX_VALUE, registered, cellSignalStrength
    ) {
        this.isNsa = forceNsa
        networkType = "LTE"
        // Without a platform identity only mcc, mnc and the carrier id are known, and a null
        // carrierID keeps the sentinel.
        bandwidth = Int.MAX_VALUE
        earfcn = Int.MAX_VALUE
        ci = Int.MAX_VALUE
        this.carrierId = carrierID ?: Int.MAX_VALUE
        nrType = getTypeFromNrarfcn(earfcn)
    }

    /**
     * Copies the location fields but drops signal strength. isNsa is not copied; it becomes true
     * only when networkType is "NR".
     */
    constructor(aLteCellIdentity: ALteCellIdentity, networkType: String) : super(aLteCellIdentity.mcc,
        aLteCellIdentity.mnc, aLteCellIdentity.pci, aLteCellIdentity.tac, aLteCellIdentity.registered,
        null) {
        bandwidth = aLteCellIdentity.bandwidth
        earfcn = aLteCellIdentity.earfcn
        ci = aLteCellIdentity.ci
        this.networkType = fixTypeForNsa(networkType)
        nrType = getTypeFromNrarfcn(earfcn)
    }

    constructor(mcc: String?, mnc: String?, carrierID: Int?, aLteCellIdentity: ALteCellIdentity,
                networkType: String) : super(mcc, mnc, aLteCellIdentity.pci, aLteCellIdentity.tac,
        aLteCellIdentity.registered,
        null) {
        bandwidth = aLteCellIdentity.bandwidth
        earfcn = aLteCellIdentity.earfcn
        ci = aLteCellIdentity.ci
        // Both null and 0 leave carrierId at Int.MAX_VALUE. Unlike the other copy constructor, the
        // network type is stored as given, with no NSA rewrite.
        if (carrierID != null) {
            if (carrierID != 0) {
                this.carrierId = carrierID
            }
        }
        this.networkType = networkType
        nrType = getTypeFromNrarfcn(earfcn)
    }

    constructor(cellInfoLte: CellInfoLte, forceNsa: Boolean) : this(cellInfoLte.cellIdentity,
        cellInfoLte.cellSignalStrength, cellInfoLte.isRegistered, forceNsa)

    /**
     * Reads the keys that toJsonObject writes and falls back to sentinels. A stored nrType wins
     * over the value derived from earfcn.
     */
    constructor(jsonObject: JSONObject) : super(jsonObject) {
        bandwidth = jsonObject.optInt(BAND_WIDTH, Int.MAX_VALUE)
        earfcn = jsonObject.optInt(EARFCN, Int.MAX_VALUE)
        ci = jsonObject.optInt("ci", Int.MAX_VALUE)
        networkType = fixTypeForNsa(jsonObject.optString("networkType", "LTE"))
        nrType = jsonObject.optString("nrType", getTypeFromNrarfcn(earfcn))
    }

    private fun lteEquals(lteOther: ALteCellIdentity): Boolean {
        // The superclass compares the shared fields; this adds only earfcn and ci.
        return earfcn == lteOther.earfcn && ci == lteOther.ci
    }

    override fun equals(other: Any?): Boolean {
        return (other is ALteCellIdentity && super.equals(other)
            && lteEquals(other))
    }

    override fun equalsIgnoreNetworkType(other: ACellIdentity): Boolean {
        return other is ALteCellIdentity && super.equalsIgnoreNetworkType(other) && lteEquals(other)
    }

    override fun getNetworkStandard(): String {
        if (isNsa) {
            // an LTE anchor in NSA mode is reported as 5G
            return "5G"
        }
        return super.getNetworkStandard()
    }

    override fun hashCode(): Int {
        // Uses only fields that equals also compares, so equal cells hash alike. For example,
        // earfcn 5 and ci 3 contribute 5 xor 3 = 6.
        return super.hashCode() xor earfcn xor ci
    }

    @Throws(JSONException::class)
    override fun toJsonObject(jsonObject: JSONObject) {
        super.toJsonObject(jsonObject)
        CellUtil.putIfNotUnknown(CELL_IDENTITY, ci, jsonObject)
        CellUtil.putIfNotUnknown(BAND_WIDTH, bandwidth, jsonObject)
        CellUtil.putIfNotUnknown(EARFCN, earfcn, jsonObject)
        CellUtil.putIfNotUnknown(CARRIER_ID, carrierId, jsonObject)
        Log.i(TAG, "for mmwave, isNsa=$isNsa nrType=$nrType earfcn=$earfcn")
        // nrType is written only for NSA anchors, so a plain LTE cell never emits it even when
        // earfcn yields a type.
        if (isNsa && nrType != null) {
            jsonObject.put("nrType", nrType)
        }
    }

    companion object {
        val TAG = ALteCellIdentity::class.java.simpleName
        val UNKNOWN = ALteCellIdentity()
        @Suppress("Deprecation")
        fun getMccString(cellIdentityLte: CellIdentityLte): String? {
            // Below API 28 the int accessors are converted with toString, so the result is never
            // null there. From API 28 the string accessor's value is returned as is.
            return if (Build.VERSION.SDK_INT >= 28) {
                cellIdentityLte.mccString
            } else {
                cellIdentityLte.mcc.toString()
            }
        }

        @Suppress("Deprecation")
        fun getMncString(cellIdentityLte: CellIdentityLte): String? {
            return if (Build.VERSION.SDK_INT >= 28) {
                cellIdentityLte.mncString
            } else {
                cellIdentityLte.mnc.toString()
            }
        }

        const val CARRIER_ID = "carrierId"
        const val BAND_WIDTH = "bandWidth"
        const val EARFCN = "earfcn"
        const val CELL_IDENTITY = "ci"
    }
}
