/*
 * Models one NR cell as an ACellIdentity, adding nci and nrarfcn and deriving nrType from nrarfcn
 * through getTypeFromNrarfcn. Instances are built from platform CellInfoNr/CellIdentityNr objects
 * on API 29 and above, or read back from the JSON that toJsonObject writes. Long.MAX_VALUE and
 * CellInfo.UNAVAILABLE mark absent values.
 */
package com.velbelix.cm.analytics.telephony

import android.os.Build
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoNr
import android.telephony.CellSignalStrength
import android.util.Log
import androidx.annotation.RequiresApi
import com.velbelix.cm.analytics.util.CellUtil
import org.json.JSONException
import org.json.JSONObject

@RequiresApi(api = Build.VERSION_CODES.Q)
class ANrCellIdentity : ACellIdentity {
    val nci: Long
    val nrarfcn: Int

    /**
     * The superclass check runs first; the other object must then also be an ANrCellIdentity with
     * equal nci and nrarfcn.
     */
    override fun equals(other: Any?): Boolean {
        return (super.equals(other)
            && other is ANrCellIdentity
            && nci == other.nci && nrarfcn == other.nrarfcn)
    }

    override fun hashCode(): Int {
        // nci.toInt() keeps only the low 32 bits, so cells that differ only in higher nci bits
        // share a hash code, which hashing allows.
        return super.hashCode() xor nci.toInt() xor nrarfcn
    }

    @Throws(JSONException::class)
    override fun toJsonObject(jsonObject: JSONObject) {
        super.toJsonObject(jsonObject)
        // Long.MAX_VALUE marks an absent nci, so the key is omitted and the JSON constructor
        // restores that default.
        if (nci != Long.MAX_VALUE) {
            jsonObject.put(NR_CELL_IDENTITY, nci)
        }
        CellUtil.putIfNotUnknown(NRARFCN, nrarfcn, jsonObject)
        // Unlike the LTE class, nrType is written whenever it is non-null, with no NSA condition.
        if (nrType != null) {
            jsonObject.put("nrType", nrType)
        }
    }

    override val networkType: String
        get() = "NR"

    constructor(cellInfoNr: CellInfoNr, cellIdentityNr: CellIdentityNr) : this(cellIdentityNr,
        cellInfoNr.cellSignalStrength, cellInfoNr.isRegistered)

    constructor(cellIdentityNr: CellIdentityNr, cellSignalStrength: CellSignalStrength?,
                registered: Boolean) : super(
        cellIdentityNr.mccString, cellIdentityNr.mncString, cellIdentityNr.pci,
        cellIdentityNr.tac, registered, cellSignalStrength
    ) {
        nci = cellIdentityNr.nci
        nrarfcn = cellIdentityNr.nrarfcn
        nrType = getTypeFromNrarfcn(nrarfcn)
        Log.i(TAG, "for mmwave, nrarfcn=$nrarfcn type=$nrType")
    }

    constructor(jsonObject: JSONObject) : super(jsonObject) {
        nci = jsonObject.optLong(NR_CELL_IDENTITY, Long.MAX_VALUE)
        nrarfcn = jsonObject.optInt(NRARFCN, CellInfo.UNAVAILABLE)
        // A stored nrType wins. Only when the key is missing is it derived from nrarfcn, which
        // itself defaults to CellInfo.UNAVAILABLE.
        nrType = jsonObject.optString("nrType", getTypeFromNrarfcn(nrarfcn))
        Log.i(TAG, "for mmwave, from json, nrarfcn=$nrarfcn type=$nrType")
    }

    companion object {
        val TAG = ANrCellIdentity::class.java.simpleName
        const val NRARFCN = "nrarfcn"
        const val NR_CELL_IDENTITY = "nci"
    }
}
