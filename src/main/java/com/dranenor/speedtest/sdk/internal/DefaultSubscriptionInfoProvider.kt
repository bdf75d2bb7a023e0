/*
 * Resolves the device's default data subscription to its active SubscriptionInfo after a
 * permission check, and signals an error when no default is set or it is not active.
 */
package com.dranenor.speedtest.sdk.internal

import app.core.SubscriptionManagerProvider
import android.content.Context
import android.telephony.SubscriptionInfo
import io.reactivex.Single
import io.reactivex.SingleEmitter

internal open class DefaultSubscriptionInfoProvider protected constructor(
    context: Context,
    defaultSubIdentifier: DefaultSubscriptionIdentifier
) : DefaultSubscriptionInspector(context, defaultSubIdentifier) {

    /**
     * Final, so subclasses change only how the id is found; the Single.create body runs only after
     * the permission Completable completes, and an error from that check ends the Single without
     * this body running.
     */
    final override fun getPrimarySubscription(): Single<SubscriptionInfo> {
        return SubscriptionInspectors
            .checkPermission(appContext)
            .andThen(
                Single.create { emitter: SingleEmitter<SubscriptionInfo> ->
                    val id = getSubscriptionIdentifier().defaultDataSubscriptionId()
                    // An id of -1 is treated as meaning that the device has no subscription.
                    if (id == -1) {
                        emitter.tryOnError(IllegalStateException("There is no subscription for this device"))
                        return@create
                    }

                    val subscriptionManager = SubscriptionManagerProvider.getSubscriptionManager(appContext)
                    // activeSub is null both when no SubscriptionManager is available and when the
                    // id has no active subscription; both cases report the same error.
                    val activeSub = subscriptionManager?.getActiveSubscriptionInfo(id)

                    if (activeSub == null) {
                        emitter.tryOnError(IllegalStateException("default subscription not active"))
                        return@create
                    }

                    emitter.onSuccess(activeSub)
                }
            )
    }
}
