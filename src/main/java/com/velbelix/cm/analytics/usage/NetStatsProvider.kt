/*
 * Produces usage samples from NetworkStatsManager device summaries. Each read of sample queries
 * two buckets and stamps both results with the same current time: mobile traffic for subscriberId
 * (or for all mobile when it is null) and wifi traffic. Any failure during the queries yields
 * NULL_USAGE for both and sends a warning event. getSupportedFlags tells callers which traffic
 * kinds the granted permissions allow this provider to report.
 */
package com.velbelix.cm.analytics.usage

import android.annotation.TargetApi
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import com.velbelix.cm.analytics.event.ErrorEvent
import com.velbelix.cm.analytics.util.PermissionHelper

@TargetApi(Build.VERSION_CODES.M)
internal class NetStatsProvider(context: Context?, private val subscriberId: String?) :
    UsageSampleProvider {
    private val networkStatsManager: NetworkStatsManager

    override val code: String
        get() {
            // The code separates per-subscriber samples from all-mobile ones, e.g. "NetStats"
            // versus "NetStats(AM)".
            return if (subscriberId == null) PROVIDER_CODE_ALL_MOBILE else PROVIDER_CODE
        }

    override val sample: UsageSample
        get() {
            return try {
                // The Long.MIN_VALUE to Long.MAX_VALUE range covers all recorded history, so each
                // sample holds cumulative totals, not traffic since the previous sample.
                val mobile: NetworkStats.Bucket = networkStatsManager.querySummaryForDevice(
                    ConnectivityManager.TYPE_MOBILE,
                    subscriberId,
                    Long.MIN_VALUE,
                    Long.MAX_VALUE
                )
                val wifi: NetworkStats.Bucket = networkStatsManager.querySummaryForDevice(
                    ConnectivityManager.TYPE_WIFI,
                    null,
                    Long.MIN_VALUE,
                    Long.MAX_VALUE
                )

                val time = System.currentTimeMillis()
                UsageSample(Usage(mobile.rxBytes, mobile.txBytes, time), Usage(wifi.rxBytes, wifi.txBytes, time))
            } catch (e: Exception) {
                ErrorEvent.w("Internal exception", "Error querying buckets", "", e)
                UsageSample(Usage.NULL_USAGE, Usage.NULL_USAGE)
            }
        }

    companion object {
        private val TAG = NetworkStats::class.java.simpleName

        // Not in string resources
        private const val PROVIDER_CODE = "NetStats"
        private const val PROVIDER_CODE_ALL_MOBILE = "$PROVIDER_CODE(AM)"

        fun getSupportedFlags(context: Context?): Int {
            // Wifi needs the usage-stats permission, and mobile additionally needs phone-state
            // permission. Without usage stats, nothing is supported.
            return if (PermissionHelper.hasPackageUsageStatsPermission(context)) {
                UsageConstants.WIFI_FLAG or
                        if (PermissionHelper.hasReadPhoneStatePermission(context)) UsageConstants.MOBILE_FLAG else UsageConstants.NONE
            } else {
                UsageConstants.NONE
            }
        }
    }

    init {
        // A missing permission is only reported; construction continues, and later queries may
        // then fail into the null-usage path.
        if (!PermissionHelper.hasPackageUsageStatsPermission(context)) {
            ErrorEvent.a(TAG, "Lost PackageUsageStats", "")
        }
        networkStatsManager =
            context?.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
    }
}
