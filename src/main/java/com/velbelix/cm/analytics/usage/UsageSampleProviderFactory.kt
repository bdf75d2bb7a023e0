/*
 * Chooses NetStatsProvider on API 23 and later when it supports both mobile and wifi, resolving
 * the subscriber from subId; otherwise it falls back to TrafficStatsProvider.
 */
@file:JvmName("UsageSampleProviderFactory")

package com.velbelix.cm.analytics.usage

import android.content.Context
import android.os.Build
import com.velbelix.cm.analytics.util.CellUtil

/**
 * Java callers also get a context-only overload, where subId is -1.
 */
@JvmOverloads
fun getBestSampleProvider(context: Context, subId: Int = -1): UsageSampleProvider {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
        NetStatsProvider.getSupportedFlags(context) == UsageConstants.MOBILE_WIFI_FLAG
    ) NetStatsProvider(context,
        CellUtil.getSubscriberIdForSubscriptionId(subId, context)
    ) else TrafficStatsProvider()
}
