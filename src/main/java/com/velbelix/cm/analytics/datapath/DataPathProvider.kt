package com.velbelix.cm.analytics.datapath

import android.Manifest
import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.Display
import androidx.annotation.AnyThread
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.velbelix.cm.analytics.AirlyticsSDK
import com.velbelix.cm.analytics.EventCallback
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.Event
import com.velbelix.cm.analytics.event.PeriodicDataUsageEvent
import com.velbelix.cm.analytics.event.SessionStartEvent
import com.velbelix.cm.analytics.model.EthernetSession
import com.velbelix.cm.analytics.model.Session
import com.velbelix.cm.analytics.usage.Usage
import com.velbelix.cm.analytics.usage.getBestSampleProvider
import com.velbelix.cm.analytics.util.CellUtil
import com.velbelix.cm.analytics.util.DefaultDiagnosticsManager
import com.velbelix.cm.analytics.util.DefaultNetworkManager
import com.velbelix.cm.analytics.util.PermissionHelper
import com.velbelix.cm.analytics.util.PreferencesUtil
import org.json.JSONObject
import java.lang.reflect.Constructor
import java.util.logging.Logger

/**
 * DataPathProvider observes the default network and tracks its end-to-end configuration
 * as the active [DataPath], starting and stopping it as the network changes.
 */
internal open class DataPathProvider constructor(
  private val iAnalytics: IAnalytics,
  private val display: Display,
  private val keyguardManager: KeyguardManager?
) : ConnectivityManager.NetworkCallback(), EventCallback {
  private val logger = Logger.getLogger("DataPathProvider")
  private var lastNetworkTs: Long? = null
  /**
   * The callback is created by class name, and only on R and later. Any failure is logged and
   * gives null, and then no diagnostics callback is added or removed.
   */
  val diagnosticsCallback = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
    try {
      val cls = Class.forName(
        "com.velbelix.cm.analytics.datapath.DataPathDiagnosticsCallback"
      )
      val constructor: Constructor<*>? = cls?.getConstructor(DataPathProvider::class.java)
      constructor?.newInstance(this)
    } catch (t: Throwable) {
      logger.info("Can't instantiate DiagnosticsCallback: " + t.message)
      null
    }
  } else {
    null
  }

  @VisibleForTesting
  var activePath: DataPath? = null

  private fun clearActivePath() {
    // Marks when the path ended. The next DataPath.start() receives this as lastNetworkTs.
    lastNetworkTs = SystemClock.elapsedRealtime()
    activePath = null
  }

  private fun createActivePath(
    network: Network,
    networkCapabilities: NetworkCapabilities
  ) {
    val context = iAnalytics.context
    val carrierString = subIdToCarrierString(
      context = (context),
      subscriptionManager = getSubscriptionManager(context),
      subId = CellUtil.getSubId(networkCapabilities)
    )
    activePath = DataPath(
      iAnalytics,
      network,
      networkCapabilities,
      getNetworkInfo(networkCapabilities),
      carrierString,
      connectivityManager
    )
    // The path is kept even if sendStart() finds no session. A later SessionStartEvent or link
    // properties update retries the start.
    sendStart(activePath!!)
  }

  private val connectivityManager: ConnectivityManager?
    get() = iAnalytics.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

  private fun getNetworkInfo(
    networkCapabilities: NetworkCapabilities
  ): String {
    return when {
      networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
          "Wifi"
      }
      networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
          "Cell${CellUtil.getSubId(networkCapabilities)}"
      }
      networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
          "Eth"
      }
      else -> {
          UNKNOWN_KEY
      }
    }
  }

  private fun getSessionType(
    networkCapabilities: NetworkCapabilities
  ): Int? {
    return when {
        // Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular transport is
        // typed as Wi-Fi (0).
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
            // Wi-Fi session type
            0
        }
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
            val subId = CellUtil.getSubId(networkCapabilities)
            iAnalytics.subscriptionHelper.getSessionTypeBySubId(subId)
        }
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
            // ethernet session type
            4
        }
        else -> {
            // Other transports have no session type, so getSession() returns null and the path
            // never starts.
            null
        }
    }
  }

  /**
   * Fetch related [Session] objects and attempt to start this [DataPath] measurement
   * time (if not started).
   */
  @WorkerThread
  private fun sendStart(datapath: DataPath) {
    logger.info("sendStart sent: ${datapath.isSent} session: ${datapath.activeSession}")

    // isSent keeps start() to once per path, even though sendStart() runs on every link properties
    // update and session start.
    if (!datapath.isSent) {
      // without a session yet, use the networkCapabilities to determine one
      if (datapath.activeSession == null) {
        datapath.activeSession = checkIfNetworkCapabilitiesIsNull(datapath.networkCapabilities)
      }
      // if a session has started, start measuring the DataPath at this point
      if (datapath.activeSession != null) {
        logger.info("DataPathStart: ${getNetworkInfo(datapath.networkCapabilities)}")
        datapath.start(
          display = display,
          keyguardManager = keyguardManager,
          lastNetworkTs = lastNetworkTs
        )
      }
    }
  }

  private fun checkIfNetworkCapabilitiesIsNull(
    networkCapabilities: NetworkCapabilities?
  ): Session? {
    return networkCapabilities?.let {
        getSession(networkCapabilities)
    }
  }

  /**
   * Reports the data path persisted in preferences as lost, capturing its residual
   * usage when the regular onLost() callback did not happen.
   */
  @WorkerThread
  fun dataPathInterrupted() {
    val context = iAnalytics.context

    val datapathSessionString = PreferencesUtil.getDataPathSession(context)
    val previousSessionID = PreferencesUtil.getPreviousSessionID(context)
    // Does nothing when no session was persisted. A malformed string makes JSONObject throw, and
    // the exception reaches the caller.
    datapathSessionString?.let { JSONObject(it) }?.apply {
      // A missing session ID is reported as "recovered". Usage is built only when rx was stored;
      // missing tx or timestamp default to 0.
      val sessionId = optString(SESSION_ID_KEY, SESSION_ID_RECOVERED)
      val dataSessionId = optString(DATA_SESSION_ID_KEY, null)
      val plmn = optString(DATA_PLMN_ID_KEY, null)
      var usage: Usage? = null
      if (has(RECEIVED_BYTES_KEY)) {
        usage = Usage(
          optLong(RECEIVED_BYTES_KEY, 0),
          optLong(TRANSMITTED_BYTES_KEY, 0),
          optLong(TIMESTAMP_KEY, 0),
        )
      }
      DataPath.lost(
        iAnalytics,
        sessionId,
        previousSessionID,
        usage,
        dataSessionId,
        isInterruptedByAppDeath = true,
        plmn = plmn,
      )
    }
  }

  /**
   * Map [networkCapabilities] into a valid data network [Session].
   */
  @VisibleForTesting
  internal fun getSession(
    networkCapabilities: NetworkCapabilities
  ): Session? {
    val sessionType = getSessionType(networkCapabilities) ?: return null
    // Only types 0, 1 and 2 are looked up in iAnalytics. Type 4 always starts out null here.
    var session = if (sessionType < 3) {
        iAnalytics.getSession(sessionType)
    } else {
        // no registered session for this type (e.g. ethernet)
        null
    }
    // if there was no session found in single SIM mode, fall back to the other cellular
    // session; ethernet gets a new session
    if (session == null && (
            iAnalytics.configuration.isSingleSimMode || sessionType == 4
        )
    ) {
        // In single SIM mode, types 1 and 2 fall back to each other. Type 0 stays null. Type 4
        // always gets a new EthernetSession, whatever the SIM mode.
        session = when (sessionType) {
            1 -> iAnalytics.getSession(2)
            2 -> iAnalytics.getSession(1)
            4 -> {
                    val bestSampleProvider =
                        getBestSampleProvider(iAnalytics.context)
                    EthernetSession(bestSampleProvider)
                }
            else -> null
        }
    }
    return session
  }

  fun getSubscriptionManager(context: Context): SubscriptionManager? =
    context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager?

  @AnyThread
  override fun handleEvent(event: Event) {
    when (event) {
        is SessionStartEvent -> {
            // if there is a datapath already known, ask for us to try restarting
            activePath?.apply {
                // Link properties are fetched here only for a path that has not started and never
                // received them.
                if (!isSent && linkProperties == null) {
                    // a session has been established without linkproperties first existing, this
                    // can be the case with ethernet networks.
                    logger.warning("session established before linkproperties delivered")
                    linkProperties = this@DataPathProvider.connectivityManager?.getLinkProperties(network)
                }
                // handleEvent may run on any thread, while sendStart() is marked for a worker
                // thread, so the start is posted.
                iAnalytics.post {
                    sendStart(this)
                }
            }
        }
        is PeriodicDataUsageEvent -> {
            activePath?.updateUsage()
        }
        else -> {
          // do nothing
        }
    }
  }

  override fun onBlockedStatusChanged(
    network: Network,
    blocked: Boolean
  ) {
    logger.info("onBlockedStatusChanged network=$network blocked=$blocked")
    activePath?.blockedStateChanged(blocked)
  }

  @WorkerThread
  override fun onCapabilitiesChanged(
    network: Network,
    networkCapabilities: NetworkCapabilities
  ) {
    logger.info(
      "onCapabilitiesChanged: network $network, cell=${networkCapabilities.hasTransport(
        NetworkCapabilities.TRANSPORT_CELLULAR
      )} " +
        "key=${getNetworkInfo(networkCapabilities)}"
    )
    // Every capabilities update either creates, updates or replaces the active path. A path is
    // never left for a different Network.
    activePath.let {
      // (1) there may not be an active path
      if (it == null) {
        createActivePath(network, networkCapabilities)
      } else {
        // (2) there is an active path on the same Network: update its capabilities
        if (it.network == network) {
          // The new capabilities are stored before capabilitiesChanged() runs, so the path reads
          // the latest values.
          it.networkCapabilities = networkCapabilities
          it.capabilitiesChanged(networkCapabilities)
        } else {
          // (3) the Network changed: drop the current DataPath and create a new one.
          logger.warning("Network changed in onCapabilitiesChanged()")
          // The old path is stopped if it sent its start (as in onLost), then cleared, and
          // lastNetworkTs is updated for it.
          if (it.isSent) stopActivePath() else clearActivePath()
          createActivePath(network, networkCapabilities)
        }
      }
    }
  }

  /**
   * Updates the link properties of the active DataPath and tries to start it.
   */
  @WorkerThread
  override fun onLinkPropertiesChanged(
    network: Network,
    linkProperties: LinkProperties
  ) {
    logger.info("onLinkPropertiesChanged with network $network")
    // if there is a currently active measurement, update the attached link properties which
    // potentially affects the measurement (ID)
    activePath.let {
      if (it != null) {
        // link properties has priority
        it.linkProperties = linkProperties
        // since the first linkProperties delivery may be within a DataPath
        sendStart(it)
        it.linkPropertiesChanged(linkProperties)
      }
    }
  }

  @WorkerThread
  override fun onLost(network: Network) {
    logger.info("onLost network $network")
    activePath?.run {
      logger.info("DataPathStop: ${getNetworkInfo(networkCapabilities)}")
      // a path that never sent its start is logged and cleared
      if (!isSent) {
        logger.severe("DataPathStop without a DataPathStart $network")
        clearActivePath()
      }
      else {
        stopActivePath()
      }
    }
  }

  /**
   * The execution of this method effectively begins measurement of the end-to-end
   * presence and quality of a network interface, using callbacks that continuously
   * evolve the current state of the DataPath to be that of the most recent connecting
   * interface.
   */
  fun startProducing(
    sdk: AirlyticsSDK,
    networkManger: DefaultNetworkManager,
    diagnosticsManager: DefaultDiagnosticsManager?
  ) {
    // Network callbacks are registered before SDK events. stopProducing() removes them in reverse
    // order.
    networkManger.registerDefaultNetworkCallback(this)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      diagnosticsCallback?.let {
            diagnosticsManager?.addCallback(it)
      }
    }

    sdk.registerCallback(this)
  }

  /**
   * Stops the active [DataPath] measurement, if any, and clears it.
   */
  fun stopActivePath() {
    // Runs with no active path too; lastNetworkTs is still updated.
    activePath.run { this?.stop() }
    clearActivePath()
  }

  /**
   * Unregisters all callbacks and stops the active [DataPath].
   *
   * @see stopActivePath
   */
  fun stopProducing(
    sdk: AirlyticsSDK,
    networkManger: DefaultNetworkManager,
    diagnosticsManager: DefaultDiagnosticsManager?
  ) {
    sdk.unregisterCallback(this)

    networkManger.removeDefaultNetworkCallback(this)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      diagnosticsCallback?.let {
            diagnosticsManager?.removeCallback(it)
      }
    }

    // flush existing measurement data if any, with or without stats
    stopActivePath()
  }

  /**
   * Map a subId to a string value describing its carrier, mcc/mnc.
   *
   * @return MCC+MNC string like 123456, or null if cannot be determined
   **/
  @SuppressLint("MissingPermission")
  fun subIdToCarrierString(
    context: Context,
    subscriptionManager: SubscriptionManager?,
    subId: Int
  ): String? {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    val hasPrivileges = PermissionHelper.hasPermission(
        context,
        Manifest.permission.READ_PHONE_STATE
    )
        || telephonyManager != null && PermissionHelper.hasCarrierPrivileges(
            telephonyManager
        )
    // MCC and MNC strings are available from Android 10
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // Returns null below Android 10, without phone state permission or carrier privileges, or
      // when the subId has no active subscription.
      if (hasPrivileges && subscriptionManager != null) {
        val subInfo = subscriptionManager.getActiveSubscriptionInfo(subId)
        subInfo?.let {
          // MCC and MNC are concatenated, e.g. "123" + "45" gives "12345".
          return "${it.mccString}${it.mncString}"
        }
      }
    }

    return null
  }

  companion object {
    /**
     * Keys of the JSON session persisted in preferences and read back by dataPathInterrupted().
     */
    const val SESSION_ID_KEY = "sessionId"
    const val SESSION_ID_RECOVERED = "recovered"
    const val DATA_SESSION_ID_KEY = "dataSessionId"
    const val DATA_PLMN_ID_KEY = "plmn"
    const val RECEIVED_BYTES_KEY = "rx"
    const val TRANSMITTED_BYTES_KEY = "tx"
    const val TIMESTAMP_KEY = "timestamp"
    const val UNKNOWN_KEY = "UNKNOWN"
  }
}
