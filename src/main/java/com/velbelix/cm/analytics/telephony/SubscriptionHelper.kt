/*
 * Builds, once at construction, an ordered list of active subscription ids: the default
 * subscription first, then any other active ones. It maps between those ids, their list positions
 * and 1-based session types, where 1 is primary and 2 is secondary. Every lookup reads that single
 * list. The class also turns a SubscriptionInfo into a SubscriptionInfoEventData, picking fields
 * by API level. Finally it filters subscription infos against a comma-separated key list kept in
 * preferences, so only subscriptions not yet recorded are returned for persisting.
 */
package com.velbelix.cm.analytics.telephony

import android.content.Context
import android.os.Build
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.velbelix.cm.analytics.model.SubscriptionInfoEventData
import com.velbelix.cm.analytics.util.PreferencesUtil
import java.util.Collections

open class SubscriptionHelper(context: Context) {
    /**
     * Null when the telephony service is not available, in which case getTelephonyManager returns
     * null.
     */
    private val defaultTelephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    val subscriptionIdList: List<Int> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) emptyList() else {
        val subscriptionIds = mutableListOf<Int>()
        val subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager?
        if (subscriptionManager != null) {
            SubscriptionManager.getDefaultSubscriptionId().let {
                if (it != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    subscriptionIds.add(it)
                    // Reading the active list can throw SecurityException without phone-state
                    // permission. The list then keeps only the default id.
                    try {
                        subscriptionManager.activeSubscriptionInfoList?.forEach {
                            // The default id is already at index 0, so this check stops it from
                            // appearing twice.
                            if (!subscriptionIds.contains(it.subscriptionId)) {
                                subscriptionIds.add(it.subscriptionId)
                            }
                        }
                    } catch (e: SecurityException) {
                        Log.e(TAG, "GetActiveSubscriptionInfo Failed", e)
                    }
                }
            }
        }
        subscriptionIds
    }

    /**
     * @param subId the subscriptionId to look for
     *
     * @return the index, or -1 if not found
     */
    private fun getSubIndexBySubId(subId: Int): Int {
        return subscriptionIdList.indexOf(subId)
    }

    /**
     * Creates the SubscriptionInfoEventData class used for persisting
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @VisibleForTesting
    fun createSubscriptionEventData(subscriptionInfo: SubscriptionInfo): SubscriptionInfoEventData {
        // Below N there is no way to ask for the default, so 0 stands for "unknown" and makes the
        // session type fall back to 1.
        val defaultSubId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SubscriptionManager.getDefaultSubscriptionId()
        } else {
            0
        }

        // soft fail to primary (1) if we cannot determine; secondary is 2
        val sessionType = if (subscriptionInfo.subscriptionId == defaultSubId || defaultSubId == 0
            || defaultSubId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            1
        } else {
            2
        }
        // carrierId, mccString, mncString, isEmbedded and isOpportunistic are read only from Q.
        // Older levels pass null for those and convert the int mcc and mnc to strings, so a
        // leading zero is lost (MNC 05 becomes "5").
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SubscriptionInfoEventData(
                sessionType,
                subscriptionInfo.subscriptionId,
                subscriptionInfo.simSlotIndex,
                subscriptionInfo.displayName,
                subscriptionInfo.carrierName,
                subscriptionInfo.carrierId,
                subscriptionInfo.mccString,
                subscriptionInfo.mncString,
                subscriptionInfo.countryIso,
                subscriptionInfo.isEmbedded,
                subscriptionInfo.isOpportunistic
            )
        } else {
            SubscriptionInfoEventData(
                sessionType,
                subscriptionInfo.subscriptionId,
                subscriptionInfo.simSlotIndex,
                subscriptionInfo.displayName,
                subscriptionInfo.carrierName,
                null,
                subscriptionInfo.mcc.toString(),
                subscriptionInfo.mnc.toString(),
                subscriptionInfo.countryIso,
                null,
                null
            )
        }
    }

    /**
     * @param subId the subscriptionId used
     * @return the session type for the subId, or 1 if no info could be found
     */
    fun getSessionTypeBySubId(subId: Int): Int {
        val subIndex = getSubIndexBySubId(subId)
        // An id missing from subscriptionIdList, including every id when the list is empty, is
        // reported as primary.
        return if (subIndex == -1) {
            1
        } else {
            getSessionType(subIndex)
        }
    }

    /**
     * @param sessionType one of the [SubscriptionType] SubscriptionTypes
     * @return the subId for the [sessionType]
     */
    fun getSubIdBySessionType(sessionType: Int): Int {
        // Session type 2 gives index 1. A type of 0, a negative type or a type beyond the list
        // size falls outside the bounds check and yields INVALID_SUBSCRIPTION_ID.
        val index = getSubIndex(sessionType)
        if (index >= 0 && index < subscriptionIdList.size) {
            return subscriptionIdList[index]
        }
        return INVALID_SUBSCRIPTION_ID
    }

    fun getSubscriptionIds(): List<Int> {
        // Callers get a read-only view, so they cannot reorder the list that all session-type
        // lookups depend on.
        return Collections.unmodifiableList(subscriptionIdList)
    }

    /**
     * @return a [TelephonyManager] created for the session type if available or the default if not
     */
    open fun getTelephonyManager(sessionType: Int): TelephonyManager? {
        // Below Q, with no default manager, or for a session type larger than the list size, the
        // default manager is returned. Otherwise getSubIndex converts the 1-based type to a list
        // index and a manager bound to that subscription id is created.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            || defaultTelephonyManager == null || sessionType > subscriptionIdList.size) defaultTelephonyManager
        else defaultTelephonyManager.createForSubscriptionId(subscriptionIdList[getSubIndex(sessionType)])
    }

    /**
     * @param subscriptionInfoList list of any [SubscriptionInfo] that need persisted
     * @return the list of [SubscriptionInfo] that need information persisted
     */
    @WorkerThread
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @VisibleForTesting
    fun validateEvents(
        subscriptionInfoList: List<SubscriptionInfo>,
        context: Context
    ): List<SubscriptionInfo> {
        // Each subscription's key is its carrierId on Q and above and its display name below Q;
        // the same choice is used when comparing further down.
        val newKeys = arrayOfNulls<String>(subscriptionInfoList.size)
        val subscriptionEventList: String? = PreferencesUtil.getSubscriptionEventList(context)
        val newKeysData = arrayListOf<SubscriptionInfo>()
        subscriptionInfoList.forEachIndexed { index, info ->
            newKeys[index] = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                info.carrierId.toString()
            } else {
                info.displayName.toString()
            }
        }

        // On first use nothing is stored yet, so every key is recorded and the whole input is
        // treated as new.
        if (subscriptionEventList == null || subscriptionEventList.isEmpty()) {
            // entry does not exist,
            PreferencesUtil.setSubscriptionEventList(context, newKeys.joinToString(","))

            return subscriptionInfoList
        }

        // Entries are trimmed because this method writes the list with "," at first and with the
        // default ", " separator later; trimming lets both forms match.
        val validationList =
            subscriptionEventList.split(",").map { it.trim() } // currentValues

        // Only infos whose key is absent from the stored list are collected. Example: stored "1,2"
        // and current carrier ids 2 and 3 return just the info with id 3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            subscriptionInfoList.forEach { info ->
                if (!validationList.contains(info.carrierId.toString())) {
                    newKeysData.add(info)
                }
            }
        } else {
            subscriptionInfoList.forEach { info ->
                if (!validationList.contains(info.displayName.toString())) {
                    newKeysData.add(info)
                }
            }
        }
        // When something is new, the stored list is replaced with the current keys rather than
        // merged. In the example above it becomes "2, 3", and key 1 is no longer stored.
        if (newKeysData.size > 0) {
            PreferencesUtil.setSubscriptionEventList(context, newKeys.joinToString())
        }

        return newKeysData
    }

    companion object {
        val TAG: String = SubscriptionHelper::class.java.simpleName
        const val INVALID_SUBSCRIPTION_ID = -1
        @JvmStatic
        @VisibleForTesting
        fun getSubIndex(@SubscriptionType sessionType: Int): Int {
            // Session types are 1-based and list indexes 0-based, so type 1 maps to index 0;
            // getSessionType is the inverse.
            return sessionType - 1
        }

        @JvmStatic
        fun getSessionType(subIndex: Int): Int {
            return subIndex + 1
        }
    }
}
