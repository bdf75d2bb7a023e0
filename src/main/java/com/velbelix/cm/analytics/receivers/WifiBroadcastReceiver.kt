/*
 * Turns Wi-Fi system broadcasts into analytics events and manages the Wi-Fi session stored in slot
 * 0. onReceive hands each intent to handleReception, which records the supplicant state per BSSID,
 * reports connection failures, and dispatches by action in takeAction. When the supplicant reaches
 * COMPLETED, checkConnection runs an InternetConnectionVerifier through the executor. Only after
 * that verifier succeeds does startSession build a WifiSession and send the start event.
 * associatingMillis, captivePortal and the BSSID map carry state between broadcasts, so their
 * values depend on the order in which intents arrive.
 */
package com.velbelix.cm.analytics.receivers

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.DeadSystemException
import android.util.Log
import android.util.Pair
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.velbelix.cm.analytics.Configuration
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.InternetConnectionVerifier
import com.velbelix.cm.analytics.db.ProvideRoomDatabase
import com.velbelix.cm.analytics.event.LinkSpeedEvent
import com.velbelix.cm.analytics.event.RSSIInfoEvent
import com.velbelix.cm.analytics.event.ScanResultEvent
import com.velbelix.cm.analytics.event.SessionStartEvent
import com.velbelix.cm.analytics.event.WifiConnectFailureEvent
import com.velbelix.cm.analytics.event.WifiOffEvent
import com.velbelix.cm.analytics.event.WifiOnEvent
import com.velbelix.cm.analytics.model.WifiSession
import com.velbelix.cm.analytics.qos.QosManager
import com.velbelix.cm.analytics.util.NetworkUtil
import com.velbelix.cm.analytics.util.PreferencesUtil
import com.velbelix.cm.analytics.util.WifiQosInfoManager
import java.net.InetAddress
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WifiBroadcastReceiver(val analytics: IAnalytics,
                            private var context: Context): BaseReceiver(analytics) {

    companion object {
        private val TAG = WifiBroadcastReceiver::class.java.simpleName
        /**
         * Reason codes compared with the supplicantErrorReason extra in processIntent; any other
         * value keeps the generic "Unspecified - <reason>" text.
         */
        const val UNSPECIFIED = 0
        const val TIMEOUT = 1
        const val WRONG_PASSWORD = 2
        const val EAP_FAILURE = 3
        /**
         * Substrings searched for in ScanResult.capabilities; startSession tests them in the order
         * WPA2, WPA, WEP, ESS.
         */
        const val WEP = "WEP"
        const val WPA = "WPA"
        const val WPA2 = "WPA2"
        const val ESS = "ESS"
        /**
         * Delay in milliseconds before a failed or captive-portal internet test is rerun.
         */
        private const val RETRY_INTERNET_CONNECTION_TEST_INTERVAL: Long = 1000
    }

    /**
     * Replaced on every register call, after any previous instance has been shut down.
     */
    private var qosManager: QosManager? = null

    /**
     * Time the supplicant entered ASSOCIATING; 0 means no start time is known, and startSession
     * then leaves the association time null.
     */
    private var associatingMillis: Long = 0

    private var internetConnectionVerifier: InternetConnectionVerifier? = null

    /**
     *  Keeps a HashMap of <BSSID, SupplicantState> for the networks seen while connecting.
     *  It is cleared once a connection completes, and read to find the BSSID of a failed
     *  connection attempt.
     *
     *  ------ Functions that currently need supplicantStateStringHashMap ------
     *  processIntent
     *      <<< getBSSIDFromHashMap
     *  handleReception
     *      <<< checkIfBSSIDShouldBeAddedToHashMap
     *      <<< processIntent
     *
     */
    private var supplicantStateStringHashMap = HashMap<String, SupplicantState>()

    // Represents a captive portal state discovered.
    // Pair<BSSID, Captive Portal State>
    private var captivePortal: Pair<String, Boolean>? = null

    //  Runs work on the IO dispatcher. Tests can replace it through setExecutor;
    //  while it is null, received intents are ignored.
    private var executor: Executor? =  Executor { command ->
        CoroutineScope(Dispatchers.IO).launch {
                command.run()
        }
    }

    /**
     * Shuts down any earlier QosManager first, so repeated calls leave one active QoS task set.
     * Then it listens for network state, Wi-Fi on/off, scan results, RSSI and supplicant state
     * changes.
     */
    fun register() {
        qosManager?.taskShutdown()
        val roomBSSIDDao = ProvideRoomDatabase().getBSSIDDao(context)
        qosManager = QosManager(analytics, context, WifiQosInfoManager(roomBSSIDDao, analytics.getConfiguration()))
        val intentFilter = IntentFilter("android.net.wifi.STATE_CHANGE")
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        context.registerReceiver(this, intentFilter)
    }

    /**
     * The QoS tasks are shut down after the base class unregisters, so no new broadcasts can
     * restart them.
     */
    override fun unregister() {
        super.unregister()
        qosManager?.taskShutdown()
    }

    @WorkerThread
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun checkConnection(ctx: Context, bssid: String?) {
        if (bssid != null) {
            // A new verifier is created only when none is running or the BSSID changed. Repeated
            // COMPLETED broadcasts for the same access point therefore do not start parallel
            // tests.
            if (internetConnectionVerifier == null || bssid != internetConnectionVerifier!!.bssid) {
                val resultListener: InternetConnectionVerifier.ResultListener =
                    object : InternetConnectionVerifier.ResultListener {
                        private fun retryInternetConnectionTest() {
                            Log.i(TAG, "InternetConnectionTest Retry")
                            // The retry reruns the same verifier only if it is still the current
                            // one for this BSSID; a verifier replaced for another network is
                            // dropped silently.
                            mAnalytics.postDelayed({
                                if (internetConnectionVerifier != null
                                    && internetConnectionVerifier!!.bssid == bssid
                                ) {
                                    executor?.execute(internetConnectionVerifier!!)
                                }
                            }, RETRY_INTERNET_CONNECTION_TEST_INTERVAL)
                        }

                        override fun onTestSuccess() {
                            Log.i(TAG, "InternetConnectionTest Success")
                            // Ignores results from a verifier that has been superseded by a test
                            // for a different BSSID.
                            if (internetConnectionVerifier?.bssid != bssid) return
                            mAnalytics.post { startSession(ctx, bssid) }
                            // Clearing the field lets a later COMPLETED broadcast for the same
                            // BSSID start a fresh test.
                            internetConnectionVerifier = null
                        }

                        override fun onTestFailed() {
                            Log.i(TAG, "InternetConnectionTest Failure")
                            retryInternetConnectionTest()
                        }

                        override fun onTestWalledGarden() {
                            Log.i(TAG, "InternetConnectionTest Walled Garden")
                        }

                        override fun onTestCaptivePortal() {
                            Log.i(TAG, "InternetConnectionTest Captive Portal")
                            // Remembered so that startSession can flag the session; the test keeps
                            // retrying until it succeeds.
                            captivePortal = Pair(bssid, true)
                            retryInternetConnectionTest()
                        }
                    }
                internetConnectionVerifier = InternetConnectionVerifier(ctx, resultListener, bssid, mAnalytics.getConfiguration().internetCheckUrl)
                executor?.execute(internetConnectionVerifier as InternetConnectionVerifier)
            }
        }
    }

    /**
     * Records the supplicant state of the current BSSID, and clears the map once
     * the connection is completed.
     *
     *  @param[wifiInfo] The WifiInfo object
     *
     *  @see WifiBroadcastReceiver.supplicantStateStringHashMap
     */
    private fun checkIfBSSIDShouldBeAddedToHashMap(wifiInfo: WifiInfo) {
        val bssid = wifiInfo.bssid
        // Null BSSIDs and the all-zero-style placeholder value are not recorded.
        if (bssid != null && bssid != "02:00:00:00:00:00")
            supplicantStateStringHashMap[bssid] = wifiInfo.supplicantState
        // The state is stored first and the map is then emptied on COMPLETED. A successful
        // connection therefore leaves no entries for a later failure lookup.
        if (wifiInfo.supplicantState === SupplicantState.COMPLETED)
            supplicantStateStringHashMap.clear()
    }

    /**
     * Returns a BSSID only when exactly one entry was seen. With zero or several entries, for
     * example two access points tried in turn, it empties the map and returns an empty string.
     */
    private fun getBSSIDFromHashMap(supplicantStateStringHashMap:
                                    HashMap<String, SupplicantState>): String {
        if (supplicantStateStringHashMap.size != 1) {
            supplicantStateStringHashMap.clear()
            return ""
        }
        return supplicantStateStringHashMap.keys.toTypedArray()[0]
    }

    @SuppressLint("DefaultLocale")
    private fun getWifiIpAddress(currentNetworkInfo: WifiInfo): String {
        val ip = currentNetworkInfo.ipAddress
        return String.format(
            Locale.US, "%d.%d.%d.%d", ip and 0xff, ip shr 8 and 0xff,
            ip shr 16 and 0xff, ip shr 24 and 0xff
        )
    }

    @RequiresApi(Build.VERSION_CODES.N)
    @WorkerThread
    private fun handleReception(intent: Intent?) {
        try {
            val applicationContext: Context = context.applicationContext
            val wifiManager: WifiManager? =
                applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            wifiManager?.let {
                val wifiInfo = it.connectionInfo
                // The session is read before takeAction runs, so takeAction sees the session as it
                // stood when the broadcast arrived.
                val wifiSession: WifiSession? =
                    (mAnalytics.getSession(0) as WifiSession?)
                // Runs before processIntent so that the BSSID of a failing attempt is already in
                // the map when the failure is reported.
                checkIfBSSIDShouldBeAddedToHashMap(wifiInfo)
                intent?.let {command: Intent ->
                    val configuration: Configuration = mAnalytics.getConfiguration()
                    processIntent(command)
                    // Here `it` is the WifiManager from the outer let, not the intent.
                    takeAction(command, wifiInfo, wifiSession, it, configuration)
                }
            }
        } catch (e: DeadSystemException) {
            Log.e(TAG, "Exception occurred when OS died", e)
        }
    }

    private fun processIntent(intent: Intent) {
        val extras = intent.extras
        extras?.let {
            if(it.containsKey("supplicantError")) {
                val supplicantError = it.getInt("supplicantError")
                val supplicantErrorReason =
                    if(it.containsKey("supplicantErrorReason"))
                        it.getInt("supplicantErrorReason") else -1
                // Only an error value of 1 produces an event. A missing reason extra becomes -1,
                // giving "Unspecified - -1", while reason 2 becomes "Wrong Password".
                if (supplicantError == 1) {
                    var supplicantErrorException = "Unspecified - $supplicantErrorReason"
                    when (supplicantErrorReason) {
                        UNSPECIFIED -> supplicantErrorException = "Unspecified"
                        TIMEOUT -> supplicantErrorException = "Timeout"
                        WRONG_PASSWORD -> supplicantErrorException = "Wrong Password"
                        EAP_FAILURE -> supplicantErrorException = "EAP Failure"
                    }
                    val bssid : String = getBSSIDFromHashMap(supplicantStateStringHashMap)
                    val location: Location? =
                        mAnalytics.locationHelper.lastKnownLocation
                    mAnalytics.sendEvent(WifiConnectFailureEvent(supplicantErrorException,
                        bssid, System.currentTimeMillis(), location))
                }
            }
        }
    }

    @WorkerThread
    private fun startSession(context: Context, bssid: String?) {
        // Three cases: no session starts one; a session for a different non-null BSSID is stopped
        // and replaced; the same BSSID, or a null one, keeps the existing session.
        val session: WifiSession? = mAnalytics.getSession(0) as WifiSession?
        if (session == null) {
            startSession(context)
        } else if (bssid != null && bssid != session.bssid){
            stopSession()
            startSession(context)
        } else {
            Log.d(TAG, "Skipping session creation because session already exists. $session")
        }
    }

    @WorkerThread
    private fun stopSession() {
        // QoS work is shut down before the session it measures is stopped.
        qosManager?.taskShutdown()
        mAnalytics.stopSession(0)
    }

    @VisibleForTesting
    override fun onReceive(context: Context, intent: Intent?) {
        // The executor is checked only for null here; the intent is processed on the thread that
        // delivers the broadcast. Below API 24 every intent is ignored, matching the API
        // requirement of handleReception.
        if (executor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            handleReception(intent)
        }
    }

    private fun takeAction(intent: Intent, wifiInfo: WifiInfo?,
                           wifiSession: WifiSession?, wifiManager: WifiManager,
                           configuration: Configuration) {
        when(intent.action) {
            WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                Log.i(TAG, "received android.net.wifi.WIFI_STATE_CHANGED")

                // A missing state extra yields -1, which matches neither branch and is ignored.
                when (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1)) {

                    WifiManager.WIFI_STATE_DISABLED -> {
                        mAnalytics.sendEvent(WifiOffEvent())
                        if (wifiSession != null) {
                            stopSession()
                        }
                    }

                    WifiManager.WIFI_STATE_ENABLED -> {
                        mAnalytics.sendEvent(WifiOnEvent())
                    }
                }
            }

            WifiManager.RSSI_CHANGED_ACTION -> {
                Log.i(TAG, "received android.net.wifi.RSSI_CHANGED")
                wifiSession?.let {
                    val periodicIntervalInSeconds: Int = configuration.rssiReportingInterval
                    val rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0)
                    // A missing RSSI extra defaults to 0 and is skipped, because only negative
                    // readings are processed.
                    if (rssi < 0) {
                        var linkSpeedEventThresholdBreached = false
                        // The sample is added only when periodic link speed data exists. The
                        // threshold is checked against the average before the new speed is added:
                        // an average of 54, a current speed of 24 and a threshold of 20 give a
                        // change of 30, which counts as breached.
                        it.periodicLinkSpeed?.let { linkSpeed ->
                            val linkSpeedChange =
                                Math.abs(linkSpeed.getAvg() - wifiInfo!!.linkSpeed)
                            linkSpeedEventThresholdBreached =
                                linkSpeedChange >= configuration.linkSpeedChangeReportingThreshold
                            it.addWifiSignalStrength(rssi, wifiInfo!!.linkSpeed)
                        }
                        val now = System.currentTimeMillis()
                        // The interval is in seconds. With 60 the events go out only once more
                        // than 60000 ms have passed since rssiCheckTime, and a link speed event is
                        // sent only together with an RSSI event.
                        if (now - it.rssiCheckTime >
                            periodicIntervalInSeconds * 1000L) {
                            if (linkSpeedEventThresholdBreached)
                                mAnalytics.sendEvent(LinkSpeedEvent(it))
                            mAnalytics.sendEvent(RSSIInfoEvent(it))
                        }
                    }
                }
            }

            "android.net.wifi.STATE_CHANGE" -> {
                Log.i(TAG, "Network_state_changed_action")
                wifiInfo?.let { info: WifiInfo ->
                    when (info.supplicantState) {

                        SupplicantState.ASSOCIATING -> {
                            associatingMillis = System.currentTimeMillis()
                        }

                        SupplicantState.COMPLETED -> {
                            // If ASSOCIATING was never seen, the start time is set now, so the
                            // measured association time comes out close to zero.
                            if (associatingMillis == 0L) {
                                associatingMillis = System.currentTimeMillis()
                            }
                            if (info.bssid != null) {
                                checkConnection(context, info.bssid)
                            } else {
                                if (associatingMillis == 0L) {
                                    associatingMillis = System.currentTimeMillis()
                                }
                            }
                        }

                        SupplicantState.DISCONNECTED -> {
                            // Resetting the start time keeps the next connection from measuring
                            // from an old ASSOCIATING stamp.
                            associatingMillis = 0L
                            if (wifiSession != null) {
                                stopSession()
                            }
                        }

                        else -> {}
                    }
                }
            }

            WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                // The extra defaults to true, so a broadcast without it is treated as fresh
                // results.
                val resultsUpdated = intent.getBooleanExtra(
                    WifiManager.EXTRA_RESULTS_UPDATED, true)

                if (resultsUpdated) {
                    Log.i(TAG, "received android.net.wifi.SCAN_RESULTS")
                    // Scan results are read only with fine location permission; without it no scan
                    // event is sent.
                    if (mAnalytics.permissionHelper.hasAccessFineLocationPermission()) {
                        mAnalytics.sendEvent(ScanResultEvent(
                            wifiManager.scanResults,
                            configuration.maxScanResultEvents))
                    } else {
                        Log.w(TAG, "No android.permission.ACCESS_FINE_LOCATION permission. "
                                + "This permission is required to provide valid scan results.")
                    }
                }
            }
        }
    }

    private fun startSession(context: Context) {
        // Posted through analytics, so the session is built on whatever thread that poster uses,
        // not inline.
        mAnalytics.post {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE)
                    as WifiManager?

            wifiManager?.let {
                val wifiInfo = it.connectionInfo
                var authType: String = ""

                if (mAnalytics.permissionHelper.hasAccessFineLocationPermission()) {
                    val scanResults = it.scanResults
                    // Every scan result whose BSSID equals the connected one sets authType. If no
                    // result matches, or the permission is missing, authType stays empty.
                    scanResults?.let { scanResultsNotNull: List<ScanResult>? ->
                        for (result in scanResultsNotNull!!) {
                            wifiInfo?.let {wifiInfoNotNull: WifiInfo? ->
                                val bssidFromWifiInfo = wifiInfoNotNull!!.bssid
                                if (bssidFromWifiInfo != null && bssidFromWifiInfo == result.BSSID) {
                                    val keys = result.capabilities
                                    // WPA2 is tested before WPA because any string containing
                                    // "WPA2" also contains "WPA". For example
                                    // "[WPA2-PSK-CCMP][ESS]" yields WPA2, not WPA.
                                    authType = when {
                                        keys.contains(WPA2) -> WPA2
                                        keys.contains(WPA) -> WPA
                                        keys.contains(WEP) -> WEP
                                        keys.contains(ESS) -> ESS
                                        else -> "unknown: $keys"
                                    }
                                }
                            }
                        }
                    }
                }

                var associationTimeMillis: Long? = null
                if (associatingMillis > 0) {
                    associationTimeMillis = System.currentTimeMillis() - associatingMillis
                }

                val lastKnownLocation = mAnalytics.locationHelper.lastKnownLocation
                val wifiIp: String = getWifiIpAddress(wifiInfo!!)
                val gateways: Set<InetAddress> = NetworkUtil.getWifiGatewaySet(this.context)
                val wifiSession =
                    WifiSession(
                        wifiInfo,
                        authType,
                        lastKnownLocation,
                        wifiIp,
                        gateways,
                        associationTimeMillis,
                        mAnalytics.getUsageSampleProvider()
                    )

                // The session is flagged only when the recorded portal belongs to the same BSSID.
                // The stored pair is cleared afterwards in either case, so it cannot mark a later
                // session.
                val capPortal: Pair<String, Boolean>? =
                    captivePortal
                wifiSession.captivePortal = capPortal != null &&
                        capPortal.first == wifiSession.bssid && capPortal.second == true

                captivePortal = null
                // The session is stored before the start event is saved and sent, so the RSSI and
                // state handlers can already find it in slot 0.
                mAnalytics.setSession(wifiSession, 0)
                val sessionStart = SessionStartEvent(wifiSession)
                PreferencesUtil.setSessionStart(context, wifiSession, 0)
                mAnalytics.sendEvent(sessionStart)
                mAnalytics.locationHelper.updateLocation()
                // QoS checks start last, once the session they belong to is in place.
                qosManager?.checkQos(wifiInfo)
            }
        }
    }

    @VisibleForTesting
    fun setExecutor(executor: Executor) {
        this.executor = executor
    }
}
