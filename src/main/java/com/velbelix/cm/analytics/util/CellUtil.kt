/*
 * Turns Android telephony state into the app's ACellIdentity values and signal JSON, and starts a
 * new cell session when the serving cell changes. Identities come either from the CellInfo list
 * or, on Q and up, from the WWAN data registration in a ServiceState; for LTE cells the NR state
 * sets the NSA flag. createCellSessionIfNeeded compares a new identity with the session that
 * IAnalytics holds for the session type. When they differ, createCellSession stops the old
 * session, builds and stores a CellSession, and sends a start event. Before API 29, signal values
 * are read through reflected SignalStrength getters that the companion init stores in a shared
 * map; from API 29 on, the public CellSignalStrength lists are used, and Int.MAX_VALUE readings
 * are left out of the JSON.
 */
package com.velbelix.cm.analytics.util

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.net.NetworkCapabilities
import android.net.NetworkSpecifier
import android.net.TelephonyNetworkSpecifier
import android.os.Build
import android.provider.Settings
import android.telephony.AccessNetworkConstants
import android.telephony.CellIdentity
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellSignalStrength
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.NetworkRegistrationInfo
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.SubscriptionManager
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.util.Pair

import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread

import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.ErrorEvent
import com.velbelix.cm.analytics.event.SessionStartEvent
import com.velbelix.cm.analytics.model.CellSession
import com.velbelix.cm.analytics.telephony.ACellIdentity
import com.velbelix.cm.analytics.telephony.ALteCellIdentity
import com.velbelix.cm.analytics.telephony.ANrCellIdentity

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import org.json.JSONException
import org.json.JSONObject

/** General cellular network utility methods.  */
class CellUtil constructor() {
    /**
     * Creates a new cellular session if one does not already exist, or an existing one does not match the `newCellIdentity`.
     *
     * @return `true` if a session was created
     */
    @WorkerThread
    fun createCellSessionIfNeeded(
            analytics: IAnalytics, newCellIdentity: ACellIdentity, cellSessionType: Int, ignoreNetworkType: Boolean): Boolean {
        // The stored session is cast to CellSession, so callers must store only CellSession
        // objects under cell session types; a session of another class makes this cast throw.
        val existing = analytics.getSession(cellSessionType) as CellSession?
        val replacementNeeded: Boolean
        // With no session for this type, a new one is always created.
        if (existing == null) {
            replacementNeeded = true
        } else {
            val existingCellIdentity: ACellIdentity? = existing.aCellIdentity
            // The LTE-only comparison that ignores network type applies only when the flag is set
            // and both identities are exactly ALteCellIdentity, not a subclass. In that branch the
            // existing session must carry an identity, or the !! throws. Without the flag, a null
            // existing identity goes to the plain equality check below.
            if (ignoreNetworkType && existingCellIdentity!!.javaClass == ALteCellIdentity::class.java && newCellIdentity.javaClass == ALteCellIdentity::class.java) {
                replacementNeeded = !existingCellIdentity.equalsIgnoreNetworkType(newCellIdentity)
            } else {
                // All other pairs use ACellIdentity equality; a null existing identity never
                // equals the non-null new one, so it forces a replacement.
                replacementNeeded = existingCellIdentity != newCellIdentity
            }
        }
        // createCellSession stops the previous session itself, so this method only decides and
        // delegates.
        if (replacementNeeded) {
            createCellSession(newCellIdentity, cellSessionType, analytics)
        } else {
            Log.v(TAG, "Same old cell, not creating new session")
        }
        // Returns true exactly when a new session was started above.
        return replacementNeeded
    }

    /** Get the current cell identity.  */
    fun getCurrentCellIdentity(telephonyManager: TelephonyManager, context: Context, forceNsa: Boolean): ACellIdentity? {
        // Power off or out of service, or airplane mode when the service state can't be read,
        // returns null before any cell lookup.
        if (isNotInService(telephonyManager, context)) {
            return null
        }
        // Null without fine location permission; otherwise it is whatever allCellInfo returns,
        // which may also be null or empty.
        val cellInfo: List<CellInfo>? = getAllCellInfo(telephonyManager, context)

        // A non-empty list settles the result even when no entry matches; the list-based overload
        // may return null, and then the operator fallback below is not tried.
        cellInfo?.takeIf{ it.isNotEmpty() }?.let {
            return getCurrentCellIdentity(it, forceNsa)
        }

        // Fall back to the network operator when no cell info is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The fallback applies only while the data network is LTE. It builds an identity
                // from the operator's MCC/MNC, the SIM carrier id (0 before P),
                // ALteCellIdentity.UNKNOWN and the "LTE" label.
                if (telephonyManager.dataNetworkType == TelephonyManager.NETWORK_TYPE_LTE) {
                    val carrierId  = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) telephonyManager.simCarrierId else 0
                    val mccMnc = getMccMnc(telephonyManager.networkOperator)
                    return ALteCellIdentity(mccMnc.first, mccMnc.second, carrierId,  ALteCellIdentity.UNKNOWN,  "LTE")
                }
            } catch (e: SecurityException) {
                // ignore
            }
        }
        // Reached below N, when the data network type is not LTE, or when reading it threw
        // SecurityException.
        return null
    }

    /**
     * The companion holds the shared reflection state. Its init block runs once, on first use,
     * before any of these functions can read that state.
     */
    companion object {
        /** Marker for an unknown subscription id.  */
        const val UNKNOWN_SUB_ID: Int = -1

        const val DEFAULT_SUBSCRIPTION_ID = Int.MAX_VALUE

        val TAG: String = CellUtil::class.java.getSimpleName()

        /**
         * Keyed by the JSON attribute name, and written only by mapMethod during companion init
         * below API 29. putSignalAttributes walks it in HashMap order, so the order of keys it
         * writes is not fixed.
         */
        private val sHiddenMethodMap = HashMap<String, Method>()

        /** An operator string must be longer than this to hold an MNC after the MCC.  */
        const val MIN_OPERATOR_STRING_LENGTH: Int = 3


        /** NR state value for a connected NR cell.  */
        const val NR_STATE_CONNECTED: Int = 3

        /**
         * Because the internal API in {@link "android.net.NetworkCapabilities"} that exposes the subscription is not a public method on the class, the best we can do is parse it.
         */
        const val SPECIFIER: String = "Specifier: <"

        /**
         * The MCC is the first three characters of an operator string; everything after
         * MCC_END_OFFSET is taken as the MNC.
         */
        private const val MCC_START_OFFSET = 0
        private const val MCC_END_OFFSET = 3

        /**
         * A direct handle to the RSRP getter so getLteRsrp can skip the map. It is null on 29 and
         * up, or when the lookup failed.
         */
        private var sGetLteRsrp: Method? = null

        /**
         * API 29 is Q, where getCellSignalStrengths replaces the hidden per-attribute getters;
         * only below it are the four getters looked up.
         */
        init {
            if (Build.VERSION.SDK_INT < 29) {
                mapMethod("cqi", "getLteCqi")
                sGetLteRsrp = mapMethod("rsrp", "getLteRsrp")
                mapMethod("rssnr", "getLteRssnr")
                mapMethod("rsrq", "getLteRsrq")
            } else {
                sGetLteRsrp = null
            }
        }

        /**
         * Looks up a no-argument method that SignalStrength declares itself. On
         * NoSuchMethodException it logs a warning through ErrorEvent, leaves the key out of the
         * map and returns null, so later map walks just skip that attribute. Callers catch
         * IllegalAccessException and InvocationTargetException when invoking the result.
         */
        private fun mapMethod(attrib: String, methodName: String): Method? {
            var method: Method? = null
            try {
                method = SignalStrength::class.java.getDeclaredMethod(methodName)
                sHiddenMethodMap[attrib] = method
            } catch (e: NoSuchMethodException) {
                ErrorEvent.w("Internal exception", "Failed to find method", "", e)
            }
            return method
        }

        /**
         * The type is chosen by the keys in the stored JSON: "ci" means LTE, "nci" means NR (Q and
         * up only), and anything else gives ALteCellIdentity.UNKNOWN. When both keys are present,
         * "ci" wins.
         */
        @JvmStatic
        fun aCellIdentityFromJson(jsonObject: JSONObject): ACellIdentity {
            if (jsonObject.has("ci")) {
                return ALteCellIdentity(jsonObject)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && jsonObject.has("nci")) {
                return ANrCellIdentity(jsonObject)
            }
            return ALteCellIdentity.UNKNOWN
        }

        @JvmStatic
        @VisibleForTesting
        fun addCellIdentityIfNecessary(newCellIdentity: ACellIdentity, telephonyManager: TelephonyManager) {
            // Only for LTE identities on P and up. The carrier id is filled only while it is still
            // Int.MAX_VALUE (unknown), and only when simCarrierId is not -1. The identity is
            // changed in place, so any object already holding it sees the new value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (newCellIdentity is ALteCellIdentity) {
                    if (newCellIdentity.carrierId == Int.MAX_VALUE) {
                        val carrierId = telephonyManager.simCarrierId
                        if (carrierId != -1) {
                            newCellIdentity.carrierId = carrierId
                        }
                    }
                }
            }
        }

        @WorkerThread
        fun createCellSession(newCellIdentity: ACellIdentity, cellSessionType: Int, analytics: IAnalytics) {
            // The session type's TelephonyManager, the subscription helper and the analytics
            // context must be non-null; the !! calls below throw otherwise.
            Log.d(TAG, "Detected cell session change")
            // The old session is stopped before the new one is built, so two sessions of the same
            // type never overlap in analytics.
            analytics.stopSession(cellSessionType)
            val context = analytics.getContext()
            // The location refresh is requested only with location access, and before the last
            // known location is read for the new session.
            if (analytics.getPermissionHelper().hasLocationAccess()) {
                analytics.getLocationHelper().updateLocation()
            }
            val subscriptionHelper = analytics.getSubscriptionHelper()
            val telephonyManager = subscriptionHelper!!.getTelephonyManager(cellSessionType)
            val isRoaming = telephonyManager!!.isNetworkRoaming
            val location = analytics.getLocationHelper().getLastKnownLocation()
            // The usage provider is chosen by the subscription id that maps to this session type.
            val usageSampleProvider = analytics.getUsageSampleProvider(subscriptionHelper.getSubIdBySessionType(cellSessionType))
            val session = CellSession(newCellIdentity, isRoaming, location, usageSampleProvider)
            // This runs after CellSession is built, but the session holds the same identity
            // object, so the carrier id is filled before the session is stored and announced.
            addCellIdentityIfNecessary(newCellIdentity, telephonyManager)
            // The session is stored first, then its start event is sent, then its start is
            // persisted for this type through PreferencesUtil.
            analytics.setSession(session, cellSessionType)
            analytics.sendEvent(SessionStartEvent(session))
            PreferencesUtil.setSessionStart(context!!, session, cellSessionType)
        }

        @JvmStatic
        @SuppressLint("MissingPermission")
        fun getAllCellInfo(telephonyManager: TelephonyManager, context: Context?): List<CellInfo>? {
            // Without fine location permission, allCellInfo is never called and null is returned.
            if (PermissionHelper.hasAccessFineLocationPermission(context)) {
                return telephonyManager.allCellInfo
            }
            return null
        }

        @JvmStatic
        fun getCurrentCellIdentity(list: List<CellInfo>?, forceNsa: Boolean): ACellIdentity? {
            if (list == null) {
                return null
            }
            // The chosen cell is the entry that CollectionUtil.find picks with
            // RegisteredPredicate.INSTANCE; it is null when no entry matches.
            val currentCell: CellInfo? = CollectionUtil.find<CellInfo?>(list, RegisteredPredicate.INSTANCE)
            var cellIdentity: ACellIdentity? = null
            // An LTE entry becomes ALteCellIdentity with forceNsa passed through. An NR entry is
            // used only on Q and up, and only when its identity is CellIdentityNr. Any other cell
            // type, or no match, yields null.
            if (currentCell is CellInfoLte) {
                cellIdentity = ALteCellIdentity(currentCell, forceNsa)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && currentCell is CellInfoNr && currentCell.getCellIdentity() is CellIdentityNr) {
                cellIdentity = ANrCellIdentity(currentCell, currentCell.getCellIdentity() as CellIdentityNr)
            }

            return cellIdentity
        }
        // A utility wrapper for the new API for the current cell identity.

        @RequiresApi(Build.VERSION_CODES.Q)
        fun getACellIdentity(telephonyManager: TelephonyManager, serviceState: ServiceState, analytics: IAnalytics, sessionType: Int): ACellIdentity? {
            // Based on the WWAN data registration. A missing registration, a null cell identity,
            // or a cell that is neither LTE nor NR all give null.
            val registeredCell = getDataRegistration(serviceState)
            if (registeredCell == null) {
                return null
            } else {
                val cellIdentity = getCellIdentity(registeredCell)
                if (cellIdentity != null) {
                    if (cellIdentity is CellIdentityLte) {
                        return getALteCellIdentity(
                                telephonyManager, serviceState, analytics, sessionType, cellIdentity)
                    } else if (cellIdentity is CellIdentityNr) {
                        return getANrCellIdentity(telephonyManager, cellIdentity)
                    } else {
                        return null
                    }
                } else {
                    return null
                }
            }
        }

        @RequiresApi(Build.VERSION_CODES.Q)
        @SuppressLint("NewApi")
        fun getCellIdentity(networkRegistrationInfo: NetworkRegistrationInfo): CellIdentity? {
            // Thin wrapper over NetworkRegistrationInfo.cellIdentity, which can itself be null.
            return networkRegistrationInfo.cellIdentity
        }

        @RequiresApi(Build.VERSION_CODES.Q)
        fun getANrCellIdentity(telephonyManager: TelephonyManager, cellIdentity: CellIdentityNr): ANrCellIdentity? {
            // An NR identity with an unknown nci or nrarfcn yields null. The signal strength
            // passed on may be null when the modem reports no NR strength.
            if (isValid(cellIdentity)) {
                val cellSignalStrengthNr = getCellSignalStrength(telephonyManager, CellSignalStrengthNr::class.java)
                return ANrCellIdentity(cellIdentity, cellSignalStrengthNr, true)
            }
            return null
        }

        @RequiresApi(Build.VERSION_CODES.Q)
        fun getALteCellIdentity(telephonyManager: TelephonyManager, serviceState: ServiceState, analytics: IAnalytics, sessionType: Int, cellIdentity: CellIdentityLte): ALteCellIdentity? {
            // An LTE identity must have a known ci and earfcn, or null is returned.
            if (isValid(cellIdentity)) {
                val cellSignalStrengthLte = getCellSignalStrength(telephonyManager, CellSignalStrengthLte::class.java)
                val nrState = getNrState(serviceState, analytics, sessionType)
                val isNsa: Boolean
                // Before R, nrState is either NR_STATE_CONNECTED (parsed from text) or 0. From R
                // on it is a TelephonyDisplayInfo override type, and any of the four listed types
                // marks the cell as NSA. For example, OVERRIDE_NETWORK_TYPE_NR_NSA gives true and
                // OVERRIDE_NETWORK_TYPE_NONE gives false.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    isNsa = nrState == NR_STATE_CONNECTED
                } else {
                    isNsa = nrState == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                            || nrState == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE
                            || nrState == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED
                            || nrState == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO
                }
                return ALteCellIdentity(cellIdentity, cellSignalStrengthLte, true, isNsa)
            }
            return null
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.Q)
        @SuppressLint("NewApi")
        fun getDataRegistration(serviceState: ServiceState): NetworkRegistrationInfo? {
            // Pick the registration on the cellular (WWAN) transport that offers data service.
            for (each in serviceState.networkRegistrationInfoList) {
                // The first WWAN registration that lists data service wins. WLAN registrations and
                // voice-only entries are skipped, and null is returned when none qualifies.
                if (each.transportType == AccessNetworkConstants.TRANSPORT_TYPE_WWAN
                        && each.availableServices.contains(NetworkRegistrationInfo.SERVICE_TYPE_DATA)) {
                    return each
                }
            }
            return null
        }

        @JvmStatic
        fun getLteRsrp(signalStrength: SignalStrength): Int {
            // On Q and up, returns the rsrp of the first LTE signal strength; an empty list falls
            // through to Int.MAX_VALUE without trying reflection. Below Q, the reflected getter is
            // used. Int.MAX_VALUE also covers a missing getter or a failed invoke.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val cssList = signalStrength.getCellSignalStrengths(CellSignalStrengthLte::class.java)
                if (cssList.size > 0) {
                    return cssList.get(0).rsrp
                }
            } else if (sGetLteRsrp != null) {
                try {
                    // The hidden getter returns a boxed int through reflection, so it is cast back
                    // to Int.
                    return sGetLteRsrp!!.invoke(signalStrength) as Int
                } catch (e: IllegalAccessException) {
                    ErrorEvent.w("Internal exception", "Failed to invoke method", "", e)
                } catch (e: InvocationTargetException) {
                    ErrorEvent.w("Internal exception", "Failed to invoke method", "", e)
                }
            }
            return Int.MAX_VALUE
        }

        @JvmStatic
        fun getMccMnc(networkOperator: String?): Pair<String?, String?> {
            var mcc: String? = null
            var mnc: String? = null
            // For example, "12345" splits into MCC "123" and MNC "45". A null operator, or one of
            // three characters or fewer, gives (null, null), because the length must exceed
            // MIN_OPERATOR_STRING_LENGTH.
            if (networkOperator != null && networkOperator.length > MIN_OPERATOR_STRING_LENGTH) {
                mcc = networkOperator.substring(MCC_START_OFFSET, MCC_END_OFFSET)
                mnc = networkOperator.substring(MCC_END_OFFSET)
            }
            return Pair<String?, String?>(mcc, mnc)
        }

        fun getNetworkDetails(telephonyManager: TelephonyManager): Triple<Int, String?, String?> {
            val operator = telephonyManager.networkOperator
            var mcc: String? = null
            var mnc: String? = null
            // Same split as getMccMnc, but an empty operator is also skipped through
            // TextUtils.isEmpty.
            if (!TextUtils.isEmpty(operator) && operator.length > MIN_OPERATOR_STRING_LENGTH) {
                mcc = operator.substring(MCC_START_OFFSET, MCC_END_OFFSET)
                mnc = operator.substring(MCC_END_OFFSET)
            }
            // Before P the carrier id is Int.MAX_VALUE, the unknown marker that
            // addCellIdentityIfNecessary and putIfNotUnknown both recognise.
            val carrierId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)  telephonyManager.simCarrierId else Int.MAX_VALUE
            return Triple(carrierId, mcc, mnc)
        }

        @JvmStatic
        fun getNrRsrp(signalStrength: SignalStrength): Int {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val cssList = signalStrength.getCellSignalStrengths(CellSignalStrengthNr::class.java)
                if (cssList.size > 0) {
                    // CSI RSRP is preferred, with SS RSRP as the fallback. For example, CSI
                    // Int.MAX_VALUE with SS -95 returns -95, while CSI -100 returns -100 whatever
                    // SS holds.
                    val csiRsrp = cssList.get(0).getCsiRsrp()
                    val ssRsrp = cssList.get(0).getSsRsrp()
                    return if (csiRsrp == Int.MAX_VALUE) ssRsrp else csiRsrp
                }
            }
            return Int.MAX_VALUE
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.Q)
        fun getNrState(serviceState: ServiceState, analytics: IAnalytics, sessionType: Int): Int {
            // 0 is the result when no connected NR state is found below R.
            var nrState = 0
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // only check for data access
                val registeredCell = getDataRegistration(serviceState)
                if (registeredCell != null) {
                    // Below R, the NR state is not exposed publicly, so it is read from the
                    // registration's toString text. Only the substring "nrState=CONNECTED" maps to
                    // NR_STATE_CONNECTED.
                    val registrationString = registeredCell.toString()
                    if (registrationString != null
                            && registrationString.contains("nrState=CONNECTED")) {
                        nrState = NR_STATE_CONNECTED
                    }
                }
            } else {
                // From R on, analytics supplies the override network type for this session type; a
                // null value throws at the !!.
                nrState = analytics.getNRState(sessionType)!!
            }
            return nrState
        }

        @RequiresApi(Build.VERSION_CODES.R)
        fun getNrStateForR(telephonyDisplayInfo: TelephonyDisplayInfo): Boolean {
            // True for the same four override types that getALteCellIdentity treats as NSA, and
            // false for every other type.
            val networkType = telephonyDisplayInfo.getOverrideNetworkType()
            return (networkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                    || networkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE
                    || networkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO
                    || networkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED)
        }

        // get the subscriber ID like IMSI
        @SuppressLint("MissingPermission")
        fun getPrimarySubscriberId(context: Context): String? {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // The subscriber id is read only when PermissionHelper allows it; otherwise null is
            // returned.
            if (PermissionHelper.hasSubscriberIdPermissions(context, telephonyManager)) {
                return telephonyManager.subscriberId
            }

            return null
        }

        /**
         * Retrieve the primary SIM Telephony manager, or TelephonyManager for the default data SIM on
         * devices running Android Q and up.
         *
         * @return Primary SIM Telephony Manager
         */
        @JvmStatic
        fun getPrimaryTelephonyManager(context: Context): TelephonyManager {
            // The system TelephonyManager is returned before Q, or when createForSubscriptionId
            // returns null. From Q on, the manager for the default subscription is returned
            // instead.
            var telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val defaultManager: TelephonyManager? = telephonyManager.createForSubscriptionId(SubscriptionManager.getDefaultSubscriptionId())
                if (defaultManager != null) {
                    telephonyManager = defaultManager
                }
            }
            return telephonyManager
        }

        fun getServiceState(telephonyManager: TelephonyManager): ServiceState? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // Null below O, or when the caller lacks permission; the SecurityException is
                    // only logged at debug level.
                    return telephonyManager.serviceState
                } catch (e: SecurityException) {
                    Log.d(TAG, "No permission for service state", e)
                }
            }
            return null
        }

        fun getSubId(networkCapabilities: NetworkCapabilities): Int {
            // Non-cellular capabilities return UNKNOWN_SUB_ID. On R and up, a specifier that is
            // not a TelephonyNetworkSpecifier also falls through to UNKNOWN_SUB_ID.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val specifier: NetworkSpecifier? = networkCapabilities.getNetworkSpecifier()
                    if (specifier is TelephonyNetworkSpecifier) {
                        return specifier.subscriptionId
                    }
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    // Because the internal API in {@link "android.net.NetworkCapabilities"} that exposes
                    // the subscription is not a public method on the class, the best we can do is parse it.
                    val networkCapabilitiesToString = networkCapabilities.toString()
                    // For example, in "...Specifier: <2>..." the index of the marker plus its
                    // length lands on '2', and '2'.code - '0'.code gives 2. When the marker is
                    // absent, or at index 0, the result is UNKNOWN_SUB_ID.
                    val specifierIndex = networkCapabilitiesToString.indexOf(SPECIFIER)
                    if (specifierIndex > 0) {
                        // Skip the specifier and read the digit right after it.
                        return (networkCapabilitiesToString[specifierIndex + SPECIFIER.length].code
                                - '0'.code)
                    }
                } else {
                    // N through P return the default subscription id, whatever network the
                    // capabilities describe.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        return SubscriptionManager.getDefaultSubscriptionId()
                    } else {
                        // Before Nougat, return a known invalid sub ID.
                        return Int.MAX_VALUE
                    }
                }
            }
            return UNKNOWN_SUB_ID
        }

        @SuppressLint("MissingPermission")
        fun getSubscriberIdForSubscriptionId(subId: Int, context: Context): String? {
            // UNKNOWN_SUB_ID returns null without touching telephony.
            if (subId != UNKNOWN_SUB_ID) {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (telephonyManager != null) {
                    // Before N there is no createForSubscriptionId, so subId is not used and the
                    // base manager is read.
                    val subscriberManager: TelephonyManager? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) telephonyManager.createForSubscriptionId(subId) else telephonyManager
                    try {
                        // A SecurityException is logged at debug level and null is returned.
                        return subscriberManager!!.subscriberId
                    } catch (e: SecurityException) {
                        Log.d(TAG, "No permission for subscriberId", e)
                    }
                }
            }
            return null
        }

        /**
         * Are we in airplane mode?
         */
        @JvmStatic
        fun isAirplaneModeOn(contentResolver: ContentResolver?): Boolean {
            // A missing setting defaults to 0, which means off; any non-zero value counts as
            // airplane mode on.
            return Settings.Global.getInt(contentResolver,
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0
        }

        /**
         * Are we out of service?
         */
        @JvmStatic
        fun isNotInService(telephonyManager: TelephonyManager, context: Context): Boolean {
            // From O on, POWER_OFF and OUT_OF_SERVICE mean not in service, while IN_SERVICE and
            // EMERGENCY_ONLY do not. Below O, with a null state, or after a SecurityException, the
            // answer falls back to the airplane mode setting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    val serviceState: ServiceState? = telephonyManager.getServiceState()
                    // List of states: STATE_EMERGENCY_ONLY, STATE_IN_SERVICE, STATE_OUT_OF_SERVICE, STATE_POWER_OFF
                    if (serviceState != null) {
                        val serviceStat = serviceState.getState()
                        if (serviceStat == ServiceState.STATE_POWER_OFF || serviceStat == ServiceState.STATE_OUT_OF_SERVICE) {
                            return true
                        } else {
                            return false
                        }
                    }
                } catch (e: SecurityException) {
                    // No permission for the service state; fall back to airplane mode.
                }
            }
            return isAirplaneModeOn(context.getContentResolver())
        }

        /**
         * Is this cell a NSA cell?
         */
        @JvmStatic
        internal fun isNsa(session: CellSession?): Boolean {
            // A null session, an NR identity, or any non-LTE identity returns false. Only an
            // ALteCellIdentity whose networkType is exactly "NR" returns true.
            if (session == null) {
                return false
            }
            val nsa = false
            val cellIdentity: ACellIdentity? = session.aCellIdentity
            if (cellIdentity is ALteCellIdentity) {
                return  "NR" == cellIdentity.networkType
            }
            return nsa
        }

        @JvmStatic
        fun isSameCell(currentCellInfo: ACellIdentity?, newCellInfo: ACellIdentity?): Boolean {
            // Uses ACellIdentity equality; two nulls count as the same cell, and null against a
            // non-null identity does not.
            return  currentCellInfo == newCellInfo
        }

        @Throws(JSONException::class)
        fun putIfNotUnknown(key: String, value: Int, jsonObject: JSONObject) {
            // Int.MAX_VALUE is Android's marker for an unreported reading, so it is left out of
            // the JSON. Every other value, negatives included, is written.
            if (value == Int.MAX_VALUE) {
                return
            }
            jsonObject.put(key, value)
        }

        @RequiresApi(Build.VERSION_CODES.Q)
        @Throws(JSONException::class)
        fun putSignalAttributes(cellSignalStrengthNr: CellSignalStrengthNr, jsonObject: JSONObject) {
            // Each of the three CSI and three SS readings goes under its own key, and only when it
            // is reported.
            val csiRsrp = cellSignalStrengthNr.getCsiRsrp()
            val csiRsrq = cellSignalStrengthNr.getCsiRsrq()
            val csiSinr = cellSignalStrengthNr.getCsiSinr()
            val ssRsrp = cellSignalStrengthNr.getSsRsrp()
            val ssRsrq = cellSignalStrengthNr.getSsRsrq()
            val ssSinr = cellSignalStrengthNr.getSsSinr()
            putIfNotUnknown("csiRsrp", csiRsrp, jsonObject)
            putIfNotUnknown("csiRsrq", csiRsrq, jsonObject)
            putIfNotUnknown("csiSinr", csiSinr, jsonObject)
            putIfNotUnknown("ssRsrp", ssRsrp, jsonObject)
            putIfNotUnknown("ssRsrq", ssRsrq, jsonObject)
            putIfNotUnknown("ssSinr", ssSinr, jsonObject)
        }

        @RequiresApi(Build.VERSION_CODES.O)
        @Throws(JSONException::class)
        fun putSignalAttributes(cellSignalStrengthLte: CellSignalStrengthLte, jsonObject: JSONObject) {
            // The LTE readings are written the same way. RSSI is added only on Q and up, because
            // CellSignalStrengthLte.getRssi exists only from API 29.
            val cqi = cellSignalStrengthLte.cqi
            val rsrp = cellSignalStrengthLte.rsrp
            val rssnr = cellSignalStrengthLte.rssnr
            val rsrq = cellSignalStrengthLte.rsrq
            val ta = cellSignalStrengthLte.timingAdvance
            putIfNotUnknown("cqi", cqi, jsonObject)
            putIfNotUnknown("rsrp", rsrp, jsonObject)
            putIfNotUnknown("rssnr", rssnr, jsonObject)
            putIfNotUnknown("rsrq", rsrq, jsonObject)
            putIfNotUnknown("timingAdvance", ta, jsonObject)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val rssi = cellSignalStrengthLte.rssi
                putIfNotUnknown("rssi", rssi, jsonObject)
            }
        }

        /**
         * Builds an LTE cell identity from the network operator details and the NR signal strength.
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        fun getACellIdentity(telephonyManager: TelephonyManager, analytics: IAnalytics, sessionType: Int): ACellIdentity {
            // Builds an LTE identity from the operator's MCC/MNC and carrier id together with the
            // NR signal strength. Below R, isNsa is always false; from R on, it is true for the
            // same four override types used elsewhere.
            val isNsa: Boolean
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val nrState = analytics.getNRState(sessionType)
                isNsa = nrState == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO
                        || nrState == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                        || nrState == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE
                        || nrState == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED
            } else {
                isNsa = false
            }
            val cellSignalStrengthNr = getCellSignalStrength(telephonyManager, CellSignalStrengthNr::class.java)
            // The carrier id may be Int.MAX_VALUE before P, and MCC/MNC may be null for a short or
            // empty operator string.
            val (carrierId, mcc, mnc) = getNetworkDetails(telephonyManager)
            return ALteCellIdentity(mcc, mnc, carrierId, cellSignalStrengthNr, true, isNsa)
        }

        /**
         * Put signal attributes from signal strength in the json object as key value pairs.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun putSignalAttributes(signalStrength: SignalStrength, jsonObject: JSONObject, isNR: Boolean) {
            // On Q and up, only the first NR or LTE strength is written, chosen by isNR; an empty
            // list writes nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (isNR) {
                    val cssList = signalStrength.getCellSignalStrengths(CellSignalStrengthNr::class.java)
                    if (cssList.size > 0) {
                        putSignalAttributes(cssList.get(0), jsonObject)
                    }
                } else {
                    val cssList = signalStrength.getCellSignalStrengths(CellSignalStrengthLte::class.java)
                    if (cssList.size > 0) {
                        putSignalAttributes(cssList.get(0), jsonObject)
                    }
                }
            } else {
                // Below Q, every getter that init found is invoked. The catch surrounds the whole
                // loop, so one failed invoke skips all entries still left in the iteration.
                try {
                    for (entry in sHiddenMethodMap.entries) {
                        // Each value goes through putIfNotUnknown, so unknown readings from the
                        // hidden getters are dropped as well.
                        val value = entry.value.invoke(signalStrength) as Int
                        putIfNotUnknown(entry.key, value, jsonObject)
                    }
                } catch (e: IllegalAccessException) {
                    ErrorEvent.w("Internal exception", "Failed to invoke method", "", e)
                } catch (e: InvocationTargetException) {
                    ErrorEvent.w("Internal exception", "Failed to invoke method", "", e)
                }
            }
        }

        @RequiresApi(Build.VERSION_CODES.N)
        fun isValid(cellIdentityLte: CellIdentityLte): Boolean {
            // Both the cell id and EARFCN must differ from Int.MAX_VALUE for the identity to be
            // usable.
            return (cellIdentityLte.ci != Int.MAX_VALUE
                    && cellIdentityLte.earfcn != Int.MAX_VALUE)
        }

        @RequiresApi(Build.VERSION_CODES.Q)
        fun isValid(cellIdentityNr: CellIdentityNr): Boolean {
            // The NR cell id is a long, so its unknown marker is Long.MAX_VALUE, while NRARFCN
            // uses Int.MAX_VALUE.
            return cellIdentityNr.nci != Long.MAX_VALUE &&
                    cellIdentityNr.nrarfcn != Int.MAX_VALUE
        }

        @RequiresApi(Build.VERSION_CODES.Q)
        fun <T : CellSignalStrength> getCellSignalStrength(telephonyManager: TelephonyManager, clazz: Class<T>): T? {
            // A null SignalStrength, or no entry of the requested class, returns null; otherwise
            // the first entry is returned.
            val signalStrength = telephonyManager.signalStrength
            val cssList = signalStrength?.getCellSignalStrengths(clazz)
            if (cssList != null && cssList.size > 0) {
                return cssList.get(0)
            } else {
                return null
            }
        }
    }
}
