/*
 * Listens for changes to the device's active SIM subscriptions and turns each valid subscription
 * into an analytics event. register() attaches this listener to the SubscriptionManager, and
 * unregister() detaches it. When subscriptions change, onSubscriptionsChanged reads the active
 * list only if READ_PHONE_STATE is granted. It then posts a Runnable to the supplied Handler, so
 * validation and sending run on that handler's thread rather than inside the system callback.
 * Every entry point catches SecurityException and only logs it.
 */
package com.velbelix.cm.analytics.telephony

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.velbelix.cm.analytics.AirlyticsSDK
import com.velbelix.cm.analytics.event.SubscriptionInfoEvent

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
internal class DefaultSubscriptionChangedListener(
    private val appContext: Context,
    private val handler: Handler,
    private val subscriptionHelper: SubscriptionHelper
) :
    SubscriptionManager.OnSubscriptionsChangedListener() {
    /**
     * Null when the system service is unavailable; every use goes through a safe call, so
     * register, unregister and the change callback then do nothing.
     */
    internal val subscriptionManager: SubscriptionManager? =
        appContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager?

    private fun getRunnable(subscriptionInfoList: List<SubscriptionInfo>): Runnable {
        return Runnable {
            // Validation happens inside the posted Runnable, so it runs on the handler's thread
            // and sees the list captured when the change was reported.
            val validSubscriptionInfoList =
                subscriptionHelper.validateEvents(subscriptionInfoList, appContext)
            for (subscriptionInfo in validSubscriptionInfoList) {
                val info = subscriptionHelper.createSubscriptionEventData(subscriptionInfo)
                // When the SDK instance is missing, that subscription is skipped and no event is
                // sent for it, instead of the loop failing.
                val iAnalytics = AirlyticsSDK.getInstance() ?: continue
                iAnalytics.sendEvent(SubscriptionInfoEvent(info))
            }
        }
    }

    override fun onSubscriptionsChanged() {
        try {
            // Reading the active subscription list needs READ_PHONE_STATE, so without it the
            // change is ignored; a SecurityException that still occurs is logged below.
            if (ContextCompat.checkSelfPermission(
                    appContext,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val subscriptionInfoList = subscriptionManager?.activeSubscriptionInfoList
                // A null or empty list posts nothing, so no work is queued for the handler.
                if (subscriptionInfoList != null && subscriptionInfoList.isNotEmpty()) {
                    val runnable: Runnable = getRunnable(subscriptionInfoList)
                    handler.post(runnable)
                }
            }
        } catch (e: SecurityException) {
            Log.e(Companion.TAG, "onSubscriptionsChanged: " + e.localizedMessage)
        }
    }

    fun register() {

        try {
            // Above API 30 the overload taking an executor is used, with an executor that runs
            // each callback directly on the calling thread; older versions use the overload
            // without one.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                subscriptionManager?.addOnSubscriptionsChangedListener(
                    { r -> r.run() },
                    this
                )
            } else {
                subscriptionManager?.addOnSubscriptionsChangedListener(this)
            }
        } catch (e: SecurityException) {
            Log.e(Companion.TAG, "requires READ_PHONE_STATE", e)
        }
    }

    fun unregister() {
        try {
            subscriptionManager?.removeOnSubscriptionsChangedListener(this)
        } catch (e: SecurityException) {
            Log.e(Companion.TAG, "requires READ_PHONE_STATE", e)
        }
    }

    companion object {
        private val TAG = DefaultSubscriptionChangedListener::class.java.simpleName
    }
}
