/*
 * Reads registration details from an object expected to be a NetworkRegistrationInfo. Each getter
 * first tries the public API through asNetworkRegistrationInfo, which yields an instance only on
 * SDK 30 and above. Past that point the Int and list getters fall back to reflective calls, while
 * the SignalResult getters return a no-such-method result. getNrState instead serializes the
 * object to a Parcel and replays the field order for the running release. On SDK 33 and 34 it
 * accepts a value only when the read ends exactly where the written data ended.
 */
package app.core

import android.os.Build
import android.os.Parcel
import android.telephony.CellIdentity
import android.telephony.NetworkRegistrationInfo

import timber.log.Timber

/**
 * Reads fields of NetworkRegistrationInfo, directly on SDK 30 and above and via reflection or
 * parcel parsing otherwise.
 */
object RegistrationInfoReader {
  /**
   * Below SDK 30 the hidden getTransportType method is called reflectively with the boxed Integer
   * class as the expected type, and its outcome is unwrapped by getOrThrow.
   */
  fun getTransportType(nri: Any): Int? {
    val nriv30 = asNetworkRegistrationInfo(nri)
    if (nriv30 != null)
      return nriv30.transportType
    val getTransportType = ReflectionInvoker.callMethod(nri, Int::class.javaObjectType, "getTransportType")
    return getTransportType.getOrThrow()
  }

  /**
   * Same two-step lookup as getTransportType, for the domain value.
   */
  fun getDomain(nri: Any): Int? {
    val nriV30 = asNetworkRegistrationInfo(nri)
    if (nriV30 != null)
      return nriV30.domain
    val getDomain = ReflectionInvoker.callMethod(nri, Int::class.javaObjectType, "getDomain")
    return getDomain.getOrThrow()
  }

  /**
   * Has no reflective fallback: below SDK 30 the result is always
   * SignalResult.createNoSuchMethod(). isRoaming, isSearching, getCellIdentity and
   * getRegisteredPlmn follow the same pattern.
   */
  fun isRegistered(nri: Any): SignalResult {
    var result: SignalResult? = null
    val nriv30 = asNetworkRegistrationInfo(nri)
    if (nriv30 != null) {
      result = SignalResult.create(nriv30.isRegistered)
    }
    return result ?: SignalResult.createNoSuchMethod()
  }

  fun isRoaming(nri: Any): SignalResult {
    var result: SignalResult? = null
    val nriv30 = asNetworkRegistrationInfo(nri)
    if (nriv30 != null) {
      result = SignalResult.create(nriv30.isRoaming)
    }
    return result ?: SignalResult.createNoSuchMethod()
  }

  fun isSearching(nri: Any): SignalResult {
    var result: SignalResult? = null
    val nriv30 = asNetworkRegistrationInfo(nri)
    if (nriv30 != null) {
      result = SignalResult.create(nriv30.isSearching)
    }
    return result ?: SignalResult.createNoSuchMethod()
  }

  /**
   * Unlike the other getters, a null list from the SDK 30 API also falls through to the reflective
   * getAvailableServices call. So the reflective path runs either below SDK 30 or when the public
   * getter yields null.
   */
  fun getAvailableServices(nri: Any): List<Int?>? {
    val nriv30 = asNetworkRegistrationInfo(nri)
    if (nriv30 != null) {
      val availableServices = nriv30.availableServices
      if (availableServices != null) {
        return availableServices
      }
    }
    val getAvailableServices = ReflectionInvoker.callMethod(nri, List::class.java, "getAvailableServices")
    return getAvailableServices.getOrThrow()
  }

  fun getCellIdentity(nri: Any): SignalResult {
    var result: SignalResult? = null
    val nriv30 = asNetworkRegistrationInfo(nri)
    if (nriv30 != null) {
      result = SignalResult.create(nriv30.cellIdentity)
    }
    return result ?: SignalResult.createNoSuchMethod()
  }

  fun getRegisteredPlmn(nri: Any): SignalResult {
    var result: SignalResult? = null
    val nriv30 = asNetworkRegistrationInfo(nri)
    if (nriv30 != null) {
      result = SignalResult.create(nriv30.registeredPlmn)
    }
    return result ?: SignalResult.createNoSuchMethod()
  }

  /**
   * Same two-step lookup as getTransportType, for the access network technology.
   */
  fun getAccessNetworkTechnology(nri: Any): Int? {
    val nriv30 = asNetworkRegistrationInfo(nri)
    if (nriv30 != null)
      return nriv30.accessNetworkTechnology
    val getAccessNetworkTechnology = ReflectionInvoker.callMethod(nri, Int::class.javaObjectType, "getAccessNetworkTechnology")
    return getAccessNetworkTechnology.getOrThrow()
  }

  /**
   * Reads the NR state by writing the registration info to a parcel and parsing the fields
   * with the layout of the running SDK version (29 to 34). Returns null below SDK 29, on
   * other versions or when parsing fails.
   */
  fun getNrState(nri: Any): Int? {
    var result: Int? = null
    if (SdkVersion.getSdkInt() >= 29) {
      // This cast sits outside the try, so an nri of any other type throws out of getNrState
      // instead of yielding null.
      val nriV30 = nri as NetworkRegistrationInfo
      // Write the object to a parcel and read the fields back manually per Android version.
      val parcel = Parcel.obtain()
      nriV30.writeToParcel(parcel, 0)
      // After writing, the position equals the number of bytes written. The SDK 33 and 34 paths
      // compare their end position with it to tell whether a layout consumed exactly the whole
      // object.
      val dataSize = parcel.dataPosition()
      // Rewind so parsing starts at the first field.
      parcel.setDataPosition(0)

      try {
        // SDK 29 and 30 use the V29 layout and 31 and 32 the V31 layout, both taken without an
        // end-position check. SDK 33 tries V33 and then V31, and SDK 34 uses V34. Any other
        // release leaves result null.
        when (Build.VERSION.SDK_INT) {
          in Build.VERSION_CODES.Q until Build.VERSION_CODES.S -> {
            result = parseRegistrationV29(parcel)
          }
          in Build.VERSION_CODES.S until Build.VERSION_CODES.TIRAMISU -> {
            result = parseRegistrationV31(parcel)
          }
          in Build.VERSION_CODES.TIRAMISU until Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
            // try the V33 layout first
            var parsedData: Int? = null
            try {
              val v33result: Int? = parseRegistrationV33(parcel)
              // The V33 result counts only if parsing stopped exactly at dataSize; a parse that
              // finishes without error but stops short or runs past is treated like an exception.
              if (parcel.dataPosition() == dataSize) {
                parsedData = v33result
              }
            } catch (ex: Exception) {
              // fall back to the V31 layout below
            }

            if (parsedData == null) {
              // reset the read position and fall back to the V31 layout
              parcel.setDataPosition(0)
              // The failed V33 attempt left the read position wherever it stopped, hence the
              // rewind above. The V31 result is kept only on an exact end too, else result stays
              // null.
              val v31result: Int? = parseRegistrationV31(parcel)
              if (parcel.dataPosition() == dataSize) {
                result = v31result
              }
            } else {
              result = parsedData
            }
          }
          in Build.VERSION_CODES.UPSIDE_DOWN_CAKE until Build.VERSION_CODES.VANILLA_ICE_CREAM -> {
            // For SDK 34 the exact-end check happens inside parseRegistrationV34, which returns
            // null on a mismatch.
            result = parseRegistrationV34(parcel, dataSize)
          }
        }
      }
      catch (ex: Exception) { } // empty on purpose

      // Reached whether parsing succeeded or threw an Exception, so the obtained parcel is
      // returned to the pool in both cases.
      parcel.recycle()
    }
    return result
  }

  /**
   * Reads fields in the same order they were written; every value except nrState is consumed only
   * to advance the position and for the debug log. Swapping, adding or dropping a read shifts
   * every later field, so nrState would come from the wrong bytes.
   */
  private fun parseRegistrationV29(parcel: Parcel): Int {
    val domain = parcel.readInt()
    val transportType = parcel.readInt()
    val registrationState = parcel.readInt()
    val roamingType = parcel.readInt()
    val accessNetworkTechnology = parcel.readInt()
    val rejectCause = parcel.readInt()
    val emergencyOnly = parcel.readBoolean()
    val availableServices: MutableList<Int> = mutableListOf()
    parcel.readList(availableServices, Int::class.java.classLoader)
    val fakeCellIdentity: CellIdentity? = parcel.readParcelable(CellIdentity::class.java.classLoader)
    var fakeVoiceSpecificRegistrationInfo: VoiceRegistrationInfo? = null
    // A non-null string marks that a nested info object follows, and its constructor consumes that
    // object's fields from the same parcel. A null marker means nothing more was written for it.
    if (parcel.readString() != null) {
      fakeVoiceSpecificRegistrationInfo = VoiceRegistrationInfo(parcel)
    }
    var fakeDataSpecificRegistrationInfoV29: DataRegistrationInfoV29? = null
    if (parcel.readString() != null) {
      fakeDataSpecificRegistrationInfoV29 = DataRegistrationInfoV29(parcel)
    }
    // In this layout nrState is the last field read, with nothing after it.
    val nrState = parcel.readInt()
    Timber.d("domain: $domain, transportType: $transportType, registrationState: $registrationState, roamingType: $roamingType, accessNetworkTechnology: $accessNetworkTechnology, rejectCause: $rejectCause,"
          + " emergencyOnly: $emergencyOnly, availableServices: $availableServices, cellIdentity: $fakeCellIdentity, fakeVoiceSpecificRegistrationInfo: $fakeVoiceSpecificRegistrationInfo,"
          + " fakeDataSpecificRegistrationInfoV29: $fakeDataSpecificRegistrationInfoV29, nrState: $nrState")
    return nrState
  }

  /**
   * Same sequence as parseRegistrationV31 with one extra int, initialRegistrationState, after
   * registrationState. getNrState tries it first on SDK 33 and keeps its result only on an exact
   * end.
   */
  private fun parseRegistrationV33(parcel: Parcel): Int {
    val domain = parcel.readInt()
    val transportType = parcel.readInt()
    val registrationState = parcel.readInt()
    // [New Change from v31]
    val initialRegistrationState = parcel.readInt()
    val roamingType = parcel.readInt()
    val accessNetworkTechnology = parcel.readInt()
    val rejectCause = parcel.readInt()
    val emergencyOnly = parcel.readBoolean()
    val availableServices: MutableList<Int> = mutableListOf()
    parcel.readList(availableServices, Int::class.java.classLoader)
    val fakeCellIdentity: CellIdentity? = parcel.readParcelable(CellIdentity::class.java.classLoader)
    var fakeVoiceSpecificRegistrationInfo: VoiceRegistrationInfo? = null
    if (parcel.readString() != null) {
      fakeVoiceSpecificRegistrationInfo = VoiceRegistrationInfo(parcel)
    }
    var fakeDataSpecificRegistrationInfoV31: DataRegistrationInfoV31? = null
    if (parcel.readString() != null) {
      fakeDataSpecificRegistrationInfoV31 = DataRegistrationInfoV31(parcel)
    }
    // The fields after nrState are read only so the final position can be compared with dataSize.
    val nrState = parcel.readInt()
    val rplmn = parcel.readString()
    val isUsingCarrierAggregation = parcel.readBoolean()
    Timber.d("domain: $domain, transportType: $transportType, registrationState: $registrationState, initialRegistrationState: $initialRegistrationState, roamingType: $roamingType, accessNetworkTechnology: $accessNetworkTechnology, "
        + "rejectCause: $rejectCause, emergencyOnly: $emergencyOnly, availableServices: $availableServices, cellIdentity: $fakeCellIdentity, fakeVoiceSpecificRegistrationInfo: $fakeVoiceSpecificRegistrationInfo, "
        + "fakeDataSpecificRegistrationInfoV31: $fakeDataSpecificRegistrationInfoV31, nrState: $nrState, rplmn: $rplmn, isUsingCarrierAggregation: $isUsingCarrierAggregation")
    return nrState
  }

  /**
   * Extends the V29 sequence with a V31 data-specific info object and, after nrState, the rplmn
   * string and carrier aggregation flag.
   */
  private fun parseRegistrationV31(parcel: Parcel): Int {
    val domain = parcel.readInt()
    val transportType = parcel.readInt()
    val registrationState = parcel.readInt()
    val roamingType = parcel.readInt()
    val accessNetworkTechnology = parcel.readInt()
    val rejectCause = parcel.readInt()
    val emergencyOnly = parcel.readBoolean()
    val availableServices: MutableList<Int> = mutableListOf()
    parcel.readList(availableServices, Int::class.java.classLoader)
    val fakeCellIdentity: CellIdentity? = parcel.readParcelable(CellIdentity::class.java.classLoader)
    var fakeVoiceSpecificRegistrationInfo: VoiceRegistrationInfo? = null
    if (parcel.readString() != null) {
      fakeVoiceSpecificRegistrationInfo = VoiceRegistrationInfo(parcel)
    }
    var fakeDataSpecificRegistrationInfoV31: DataRegistrationInfoV31? = null
    if (parcel.readString() != null) {
      fakeDataSpecificRegistrationInfoV31 = DataRegistrationInfoV31(parcel)
    }
    val nrState = parcel.readInt()
    val rplmn = parcel.readString()
    val isUsingCarrierAggregation = parcel.readBoolean()
    Timber.d("domain: $domain, transportType: $transportType, registrationState: $registrationState, roamingType: $roamingType, accessNetworkTechnology: $accessNetworkTechnology, "
        + "rejectCause: $rejectCause, emergencyOnly: $emergencyOnly, availableServices: $availableServices, cellIdentity: $fakeCellIdentity, fakeVoiceSpecificRegistrationInfo: $fakeVoiceSpecificRegistrationInfo, "
        + "fakeDataSpecificRegistrationInfoV31: $fakeDataSpecificRegistrationInfoV31, nrState: $nrState, rplmn: $rplmn, isUsingCarrierAggregation: $isUsingCarrierAggregation")
    return nrState
  }

  /**
   * Follows the V33 sequence but with the V34 data-specific info. Unlike the other parsers, it
   * catches its own exceptions and checks the end position itself, returning null when either
   * fails.
   */
  private fun parseRegistrationV34(parcel: Parcel, dataSize: Int): Int? {
    var parsedData: Int? = null

    try {
      val domain = parcel.readInt()
      val transportType = parcel.readInt()
      val registrationState = parcel.readInt()
      // [New Change from v31]
      val initialRegistrationState = parcel.readInt()
      val roamingType = parcel.readInt()
      val accessNetworkTechnology = parcel.readInt()
      val rejectCause = parcel.readInt()

      val emergencyOnly = parcel.readBoolean()
      val availableServices: MutableList<Int> = mutableListOf()
      parcel.readList(availableServices, Int::class.java.classLoader)
      val fakeCellIdentity: CellIdentity? = parcel.readParcelable(CellIdentity::class.java.classLoader)
      var fakeVoiceSpecificRegistrationInfo: VoiceRegistrationInfo? = null
      if (parcel.readString() != null) {
        fakeVoiceSpecificRegistrationInfo = VoiceRegistrationInfo(parcel)
      }
      var fakeDataSpecificRegistrationInfoV34: DataRegistrationInfoV34? = null
      if (parcel.readString() != null) {
        fakeDataSpecificRegistrationInfoV34 = DataRegistrationInfoV34(parcel)
      }
      val nrState = parcel.readInt()
      val rplmn = parcel.readString()
      val isUsingCarrierAggregation = parcel.readBoolean()
      Timber.d("domain: $domain, transportType: $transportType, registrationState: $registrationState, initialRegistrationState: $initialRegistrationState, roamingType: $roamingType, accessNetworkTechnology: $accessNetworkTechnology, "
          + "rejectCause: $rejectCause, emergencyOnly: $emergencyOnly, availableServices: $availableServices, cellIdentity: $fakeCellIdentity, fakeVoiceSpecificRegistrationInfo: $fakeVoiceSpecificRegistrationInfo, "
          + "fakeDataSpecificRegistrationInfoV34: $fakeDataSpecificRegistrationInfoV34, nrState: $nrState, rplmn: $rplmn, isUsingCarrierAggregation: $isUsingCarrierAggregation")

      if (parcel.dataPosition() == dataSize) {
        // if we match exactly, we can assume we found our version. if not mark as invalid
        parsedData = nrState
      }
    } catch (ex: Exception) { }

    return parsedData
  }

  /**
   * Returns null below SDK 30 without looking at o. From 30 on, the nullable cast passes null
   * through but throws ClassCastException for any other type.
   */
  private fun asNetworkRegistrationInfo(o: Any?): NetworkRegistrationInfo? {
    val nri: NetworkRegistrationInfo?
    when {
      SdkVersion.getSdkInt() >= 30 -> {
        nri = o as NetworkRegistrationInfo?
      }
      else -> {
        nri = null
      }
    }
    return nri
  }
}
