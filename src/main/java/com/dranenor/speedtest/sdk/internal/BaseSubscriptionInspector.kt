/*
 * Picks a carrier name for the device by trying several sources in a fixed order and reports which
 * source answered. Subclasses supply the four sources as Singles. discoverProviderName chains them
 * so that an error from one source starts the next, and each name is paired with a label naming
 * its source.
 */
package com.dranenor.speedtest.sdk.internal

import android.content.Context
import android.telephony.SubscriptionInfo

import io.reactivex.Single

import kotlin.Pair

/**
 * Provides base discovery logic.
 */
@Suppress("TooManyFunctions")
internal abstract class BaseSubscriptionInspector(
    context: Context
): SubscriptionInspector {

    protected val appContext: Context = context.applicationContext

    // Each source is tried in turn; the found name is paired with the source it came from
    final override fun discoverProviderName(): Single<Pair<String, String>> {
        // Any error moves on to the next source. If all four fail, the error from the
        // primary-subscription source is the one emitted.
        return getSimCarrierIdName()
            .map { name -> name to "simCarrierIdName" }
            .onErrorResumeNext { getNetworkOperatorName().map { name -> name to "networkOperatorName" } }
            .onErrorResumeNext { getSimOperatorName().map { name -> name to "simOperatorName" } }
            .onErrorResumeNext { getPrimarySubscription().map { info -> info.carrierName.toString() to "carrierName" } }
    }

    abstract fun getSimCarrierIdName(): Single<String>
    abstract fun getNetworkOperatorName(): Single<String>
    abstract fun getSimOperatorName(): Single<String>
    abstract fun getPrimarySubscription(): Single<SubscriptionInfo>

}
