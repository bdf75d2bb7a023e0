package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

/**
 * Stored as integer codes, so changing a constant's number changes what saved results decode to.
 */
@Serializable(with = StoredResultConnectionTypeSerializer::class)
enum class StoredResultConnectionType(val value: Int) {

  /** Connected to an unknown network type.  */
  UNKNOWN(0),

  /** Connected to an unknown cellular network type.  */
  UNKNOWN_CELLULAR(1),

  /** Connected to a Wi-Fi network.  */
  WIFI(2),

  /** Connected to a GPRS based mobile network.  */
  GPRS(3),

  /** Connected to a EDGE based mobile network.  */
  EDGE(4),

  /** Connected to an UMTS based mobile network.  */
  UMTS(5),

  /** Connected to an CDMA based mobile network.  */
  CDMA(6),

  /** Connected to an CDMA EVDO based mobile network (0).  */
  CDMA_EVDO0(7),

  /** Connected to an CDMA EVDO based mobile network (A).  */
  CDMA_EVDOA(8),

  /** Connected to an ONEXRTT based mobile network.  */
  ONEXRTT(9),

  /** Connected to an HSDPA based mobile network.  */
  HSDPA(10),

  /** Connected to an HSPA based mobile network.  */
  HSPA(11),

  /** Connected to an IDEN based mobile network.  */
  IDEN(12),

  /** Connected to an EHRPD based mobile network.  */
  EHRPD(13),

  /** Connected to an CDMA EVDO based mobile network (B).  */
  EVDOB(14),

  /** Connected to an LTE based mobile network.  */
  LTE(15),

  /** Connected to an HSUPA based mobile network.  */
  HSUPA(16),

  /** Connected to an HSPAP based mobile network.  */
  HSPAP(17),

  /** Connected to an GSM based mobile network.  */
  GSM(18),

  /** Connected to an TD_SCDMA based mobile network.  */
  TD_SCDMA(19),

  /** Connected to an IW_LAN based network.  */
  IW_LAN(20),

  /** Connected to an LTE_CA based mobile network.  */
  LTE_CA(21),

  /** Connected to an Ethernet network.  */
  ETHERNET(22),

  /** Connected via Bluetooth.  */
  BLUETOOTH(23),

  /** Connected to an NR (5G) based mobile network.  */
  NR(24);

  companion object {

    /**
     * Maps each wire code back to its constant; codes must stay unique, since `associateBy` keeps
     * only the last constant for a repeated code.
     */
    private val reverseValues = values().associateBy(StoredResultConnectionType::value)

    fun enumValueOf(value: Int): StoredResultConnectionType {
      // A code with no constant, such as 25 or -1, throws NullPointerException from the non-null
      // assertion instead of falling back to UNKNOWN.
      return reverseValues[value]!!
    }
  }
}
