/*
 * Tracks the network type reported by a carrier data activity broadcast, registering itself on the
 * application context at construction. onReceive updates networkType and sends a subtype override
 * on entering or leaving "5GNSA", and map reads the same field.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

/**
 * Detects 5G NSA connections from data activity broadcasts.
 */
class NetworkTypeReceiver (context: Context,
                           contextCompatWrapper: ReceiverRegistrar,
                           private val overrideDispatcher: LocalBroadcaster) : BroadcastReceiver(), NetworkInfoMapper {
  /**
   * Volatile so map sees the writes made by onReceive; null until the first active broadcast.
   */
  @Volatile private var networkType: String? = null

  init {
    val appContext = context.applicationContext

    val dataActivityIntentFilter = IntentFilter()
    dataActivityIntentFilter.addAction("com.verizon.provider.DATA_ACTIVITY_CHANGE")

    contextCompatWrapper.registerReceiver(appContext, this, dataActivityIntentFilter)
  }

  override fun onReceive(context: Context, intent: Intent) {
    // Inactive broadcasts change nothing.
    if (intent.getBooleanExtra("com.verizon.provider.IS_ACTIVE", false)) {
      val prevNetworkType = networkType
      // A missing type extra becomes empty, which counts as leaving 5GNSA.
      networkType = intent.getStringExtra("com.verizon.provider.NETWORK_TYPE") ?: ""
      if ("5GNSA" == networkType &&
          "5GNSA" != prevNetworkType) {
        overrideDispatcher.sendSubtypeOverride(TelephonyManager.NETWORK_TYPE_NR)
      }
      if ("5GNSA" == prevNetworkType &&
          "5GNSA" != networkType) {
          overrideDispatcher.sendSubtypeOverride(-1)
      }
    }
  }

  /**
   * Returns NR only for mobile networks while the last active broadcast reported 5GNSA; every
   * other case gives an empty value.
   */
  override fun map(networkInfo: NetworkInfo): OptionalValue<Int> {
    if (networkInfo.type != ConnectivityManager.TYPE_MOBILE) {
      return OptionalValue.empty()
    } else if ("5GNSA" != networkType) {
      return OptionalValue.empty()
    } else {
      return OptionalValue.of(TelephonyManager.NETWORK_TYPE_NR)
    }
  }
}
