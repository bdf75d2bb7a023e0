/*
 * Builds a one-shot snapshot of device, telephony, network, display and app details, filled in as
 * fields when the object is constructed on a worker thread. Fields are set in declaration order:
 * telephony values come from getTMInfo, which caches the TelephonyManager, and the MAC, version,
 * serial and screen values come from the private getters below. The init block runs after them to
 * load or create the persisted AUAID and to read the connection manager state from a content
 * provider. Nearly every lookup tolerates a null context by returning a fallback such as
 * "Unknown", -1 or null instead of throwing.
 */
package com.velbelix.cm.analytics.model

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.velbelix.cm.analytics.util.PermissionHelper
import com.velbelix.cm.analytics.util.PreferencesUtil
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.net.NetworkInterface
import java.net.SocketException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Collects device, telephony, network and app details.
 */
class DeviceInfo @WorkerThread constructor(private val context: Context?) {

    /**
     * Must stay declared above the getTMInfo-initialized fields, because its "= null" initializer
     * would otherwise run after them and throw away the cached manager.
     */
    private var telephonyManager: TelephonyManager? = null

    enum class TelephonyType {
        IMEI, MEID, OPERATOR, MSISDN, IMSI, ICCID, UNKNOWN
    }

    @JvmField
    var os = "Android"
    @JvmField
    var imei = getTMInfo(TelephonyType.IMEI)
    @JvmField
    var meid = getTMInfo(TelephonyType.MEID)
    @JvmField
    var operatorName = getTMInfo(TelephonyType.OPERATOR)
    @JvmField
    var mdn = getTMInfo(TelephonyType.MSISDN)
    @JvmField
    var imsi = getTMInfo(TelephonyType.IMSI)
    @JvmField
    var auaid: String? = null
    /**
     * With no manager, this and the other telephony fields hold the text "Null TelephonyManager"
     * rather than null.
     */
    val iccid = getTMInfo(TelephonyType.ICCID)
    /**
     * The serialNum getter may call checkPrivileges, which replaces the cached telephonyManager
     * with one from the given context.
     */
    @JvmField
    var serialNumber = serialNum
    @JvmField
    var appVersionName = versionName
    @JvmField
    var appVersionCode = versionCode
    @JvmField
    var osVersion: String = Build.VERSION.RELEASE
    @JvmField
    var manufacturer: String = Build.MANUFACTURER
    val deviceName: String = Build.DEVICE
    @JvmField
    var model: String = Build.MODEL
    val brand: String = Build.BRAND
    @JvmField
    var macAddress: String = macAddr
    @JvmField
    var apiLevel = Build.VERSION.SDK_INT
    /**
     * Milliseconds since the epoch at the moment this snapshot was built.
     */
    var timestamp = Date().time
    @JvmField
    var wifiEnabled = isWifiEnabled
    @JvmField
    var osBuildNumber: String = Build.DISPLAY
    @JvmField
    val tz: String = defaultTzDisplayName
    @JvmField
    var screenDimensions = calculateScreenDimensions()
    /**
     * Assigned only in the init block, which runs after every property initializer above it.
     */
    @JvmField
    var connectionManagerState: Int
    @JvmField
    val playServicesAvailable = PermissionHelper.isGooglePlayServicesAvailable(context)

    init {
        val resolver: ContentResolver? = context?.contentResolver
        if (context != null) {
            // Reusing the stored AUAID keeps the same ID for every instance on this install; a new
            // UUID is generated and saved only the first time.
            if (PreferencesUtil.getAUAID(context) != null) {
                auaid = PreferencesUtil.getAUAID(context)
            } else {
                val newAuaid = UUID.randomUUID().toString()
                auaid = newAuaid
                PreferencesUtil.setAUAID(context, newAuaid)
            }
        }
        // Ask the connection manager provider for its current state
        val cursor: Cursor? = resolver?.query(CM_QUERY_URI, null, null, null, null)
        // Stays -1 when there is no resolver, no cursor, no rows, or no "status" column; only the
        // first row is read.
        var state = CM_STATE_UNKNOWN
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    val columnIndex = cursor.getColumnIndex(CM_STATE_COLUMN)
                    if (columnIndex != -1) {
                        state = cursor.getInt(columnIndex)
                    }
                }
            } finally {
                // Closing in finally releases the cursor even when getInt throws.
                cursor.close()
            }
        }
        connectionManagerState = state
    }

    fun getModel(): String = model

    @SuppressLint("MissingPermission", "HardwareIds")
    @VisibleForTesting
    fun getTMInfo(type: TelephonyType): String? {
        if (telephonyManager == null) {
            telephonyManager = getTelephonyManager()
        }
        // Without a manager each field gets the marker string, so the field's value shows that the
        // manager was missing.
        return if (telephonyManager == null) {
            "Null TelephonyManager"
        } else {
            telephonyManager?.let {
                // The operator name comes straight from the manager; every other type is delegated
                // with the current SDK level.
                return if (TelephonyType.OPERATOR == type) {
                    it.networkOperatorName
                } else TMInfo(it, type).getTMInformation(Build.VERSION.SDK_INT)
            }
            null
        }
    }

    /**
     * Tries sources in order and returns the first non-empty one: the WifiManager below API 23,
     * then the sysfs file, then the wlan0 interface, and finally the fixed UNKNOWN_MAC_ADDRESS.
     */
    private val macAddr: String
        get() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val wifiMacAddress = wifiMacAddress
                if (wifiMacAddress != null && !wifiMacAddress.isEmpty()) {
                    Log.i(TAG, "Returning WifiMacAddress")
                    return wifiMacAddress
                }
            }
            val fileMacAddress = fileBasedMacAddress
            if (fileMacAddress != null && !fileMacAddress.isEmpty()) {
                Log.i(TAG, "Returning FileMacAddress")
                return fileMacAddress
            }
            val ifaceMacAddress = networkIFMacAddress
            if (ifaceMacAddress != null && !ifaceMacAddress.isEmpty()) {
                Log.i(TAG, "Returning NetworkMacAddress")
                return ifaceMacAddress
            }
            return UNKNOWN_MAC_ADDRESS
        }

    private fun getTelephonyManager(): TelephonyManager? =
        context?.let { it.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) } as TelephonyManager?

    @get:SuppressLint("MissingPermission")
    private val wifiMacAddress: String?
        get() = wifiManager?.connectionInfo?.macAddress

    private val wifiManager: WifiManager?
        get() = context?.let { it.applicationContext.getSystemService(Context.WIFI_SERVICE) } as WifiManager?

    private val windowManager: WindowManager?
        get() = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?

    private val isWifiEnabled: Boolean
        get() {
            val wm = wifiManager
            return wm != null && wm.isWifiEnabled
        }

    /**
     * Non-null only on API 26 and up, and only when the privileged phone-state permission is held
     * or checkPrivileges returns true.
     */
    @get:SuppressLint("MissingPermission")
    @get:RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    val serialNum: String?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                (PermissionHelper.hasPermission(context, "android.permission.READ_PRIVILEGED_PHONE_STATE") || checkPrivileges())) {
            Build.getSerial()
        } else null

    val versionCode: Int
        get() {
            // Left at -1 when there is no context or the package lookup throws.
            var version = -1
            try {
                packageInfo?.let {
                    version = it.versionCode
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(TAG, "Could not access package name from package manager.")
            }
            return version
        }

    /**
     * Falls back to "Unknown" when there is no context, the lookup throws, or the package has no
     * version name.
     */
    val versionName: String
        get() {
            try {
                packageInfo?.let {
                    val name = it.versionName
                    if (name != null) {
                        return name
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(TAG, "Could not access package name from package manager.")
            }
            return UNKNOWN
        }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    fun checkPrivileges(): Boolean {
        telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return telephonyManager != null && telephonyManager?.hasCarrierPrivileges() ?: true
    }

    /**
     * May throw NameNotFoundException, and versionCode and versionName catch it.
     */
    val packageInfo: PackageInfo?
        @Throws(PackageManager.NameNotFoundException::class)
        get() {
            return if (context == null) null else context.packageManager.getPackageInfo(context.packageName, 0)
        }

    private fun calculateScreenDimensions(): String {
        val windowManager = windowManager ?: return UNKNOWN
        val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getRealMetrics(metrics)
        // Gives height before width using the real, full-display metrics, e.g. 2400 by 1080 pixels
        // gives "2400X1080".
        return metrics.heightPixels.toString() + "X" + metrics.widthPixels
    }

    companion object {

        const val CM_AUTHORITY = "com.velbelix.cm.ServiceProvider"
        const val UNKNOWN_MAC_ADDRESS = "02:00:00:00:00:00"
        const val CM_STATE_COLUMN = "status"
        const val CM_STATE_UNKNOWN = -1
        val CM_QUERY_URI: Uri = Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(CM_AUTHORITY).path("query_service").build()

        private const val UNKNOWN = "Unknown"
        private const val DEFAULT_INTERFACE = "wlan0"
        private val TAG = DeviceInfo::class.java.simpleName

        /**
         * Reads the first line of the wlan0 address file and returns null if opening or reading
         * fails; the reader is closed in every case.
         */
        private val fileBasedMacAddress: String?
            get() {
                var reader: RandomAccessFile? = null
                var mac: String? = null
                try {
                    reader = RandomAccessFile(File("/sys/class/net/wlan0/address"), "r")
                    mac = reader.readLine()
                } catch (ioException: IOException) {
                    Log.e(TAG, "exception while trying to get mac address from file")
                } finally {
                    try {
                        reader?.close()
                    } catch (ignored: IOException) {
                    }
                }
                return mac
            }

        private val networkIFMacAddress: String?
            get() {
                try {
                    // Matches the interface name to "wlan0" ignoring case and converts the first
                    // match's hardware address; returns null if none match or enumeration throws.
                    val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
                    for (iface in interfaces) {
                        if (iface.name.equals(DEFAULT_INTERFACE, ignoreCase = true)) {
                            return macToString(iface.hardwareAddress)
                        }
                    }
                } catch (e: SocketException) {
                    Log.e(TAG, "Exception while trying to get wifi mac address: {}", e)
                }
                return null
            }

        @get:VisibleForTesting
        val defaultTzDisplayName: String
            get() = SimpleDateFormat("z", Locale.US).format(Date())

        @JvmStatic
        @VisibleForTesting
        fun macToString(mac: ByteArray?): String? {
            if (mac == null) {
                return null
            }
            val buf = StringBuilder()
            for (b in mac) {
                buf.append(String.format("%02X:", b))
            }
            if (buf.isNotEmpty()) {
                buf.deleteCharAt(buf.length - 1)
            }
            return buf.toString()
        }

    }
}
