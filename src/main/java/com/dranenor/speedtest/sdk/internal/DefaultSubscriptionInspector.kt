/*
 * Reads carrier names for the default data subscription from telephony services. Each source
 * returns a Single that fails with IllegalStateException instead of yielding a blank value, so the
 * base-class fallback chain moves on. The carrier-ID source always fails here but stays
 * overridable, while the network and SIM operator sources are final. The primary-subscription
 * source first passes a permission check, then succeeds only when exactly one active subscription
 * remains after excluded carriers are dropped.
 */
package com.dranenor.speedtest.sdk.internal

import app.core.SystemServices
import app.core.TelephonyManagerSource

import android.content.Context
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

import io.reactivex.Single
import io.reactivex.SingleEmitter

internal open class DefaultSubscriptionInspector @JvmOverloads constructor(
    context: Context,
    private val defaultSubIdentifier: DefaultSubscriptionIdentifier,
    private val excludedCarriers: Set<CharSequence> = emptySet()
): BaseSubscriptionInspector(context) {

    protected fun getSubscriptionIdentifier(): DefaultSubscriptionIdentifier {
        return defaultSubIdentifier
    }

    override fun getSimCarrierIdName(): Single<String> {
        // Always errors, so discoverProviderName falls through to the network operator name unless
        // a subclass overrides this.
        return Single.create { e: SingleEmitter<String> ->
            e.tryOnError(IllegalStateException("simCarrierIdName not supported"))
        }
    }

    final override fun getNetworkOperatorName(): Single<String> {
        return Single.create { e: SingleEmitter<String> ->
            val subscriptionId =
                defaultSubIdentifier.defaultDataSubscriptionId()

            // INVALID_SUBSCRIPTION_ID means there is no default data subscription, and the source
            // fails without touching telephony.
            if (subscriptionId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                val tmAdapter = SystemServices.telephonyManager(appContext)
                val phoneType = TelephonyManagerSource.phoneType(tmAdapter, subscriptionId).getOrNull()
                // A null phone type (the lookup failed) and CDMA are both rejected; the error
                // message says which case applied.
                if (phoneType != null && phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                    val networkOperatorName = TelephonyManagerSource.networkOperatorName(tmAdapter, subscriptionId).getOrNull() ?: ""
                    // A name of only spaces counts as missing, but on success the untrimmed name
                    // is emitted.
                    if (networkOperatorName.trim().isNotEmpty()) {
                        e.onSuccess(networkOperatorName)
                    } else {
                        e.tryOnError(IllegalStateException("No netowrk operator found for data subscription"))
                    }
                } else {
                    val message = if (phoneType == null)
                        "Could not determine Phone Type"
                    else
                        "phone type CDMA is unreliable retrieving network operator"
                    e.tryOnError(IllegalStateException(message))
                }
            } else {
                e.tryOnError(IllegalStateException("No data subscription found on device"))
            }
        }
    }

    final override fun getSimOperatorName(): Single<String> {
        return Single.create { e: SingleEmitter<String> ->
            val subscriptionId =
                defaultSubIdentifier.defaultDataSubscriptionId()

            if (subscriptionId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                val tmAdapter = SystemServices.telephonyManager(appContext)
                // A failed lookup becomes an empty string, so it takes the same error path as a
                // blank name.
                val simOperatorName = TelephonyManagerSource.simOperatorName(tmAdapter, subscriptionId).getOrNull() ?: ""
                if (simOperatorName.trim().isNotEmpty()) {
                    e.onSuccess(simOperatorName)
                } else {
                    e.tryOnError(IllegalStateException("Subscription operator name identification failed"))
                }
            } else {
                e.tryOnError(IllegalStateException("No data subscription found on device"))
            }
        }
    }

    override fun getPrimarySubscription(): Single<SubscriptionInfo> {
        // The subscription lookup is subscribed only after the permission check completes; if the
        // check errors, that error is emitted instead.
        return SubscriptionInspectors.checkPermission(appContext)
            .andThen(Single.create { e: SingleEmitter<SubscriptionInfo> ->
                val subScriptionManager =
                    SystemServices.subscriptionManager(appContext)
                // Subscriptions with a null carrier name are dropped along with excluded ones. A
                // null manager or null list gives an empty list.
                val activeSubs: MutableList<SubscriptionInfo> =
                    subScriptionManager?.activeSubscriptionInfoList?.let { it.filter {
                            s -> s.carrierName?.let { cn -> !excludedCarriers.contains(cn) } ?: false
                    }.toMutableList() } ?: emptyList<SubscriptionInfo>().toMutableList()

                // For example, two active SIMs where one carrier is excluded leave one entry,
                // which is emitted. Two SIMs where neither carrier is excluded fail as multiple.
                if (activeSubs.isNullOrEmpty()) {
                    // No active subscriptions found.
                    e.tryOnError(IllegalStateException("found no active subscriptions"))
                }
                else if (activeSubs.size == 1) {
                    e.onSuccess(activeSubs[0])
                } else {
                    // More than one active subscription
                    e.tryOnError(IllegalStateException("found multiple subscriptions"))
                }
            })
    }
}
