/*
 * Builds a subscription info event, available from API 22. Its JSON object starts from
 * GenericEvent's base object, and the public fields of the wrapped data are then copied in.
 */
package com.velbelix.cm.analytics.event

import androidx.annotation.RequiresApi
import com.velbelix.cm.analytics.model.SubscriptionInfoEventData
import com.velbelix.cm.analytics.util.JsonUtil
import org.json.JSONObject

@RequiresApi(22)
class SubscriptionInfoEvent(
    subscriptionInfoList: SubscriptionInfoEventData) : GenericEvent(
    TYPE) {
    /**
     * Holds the single data object whose public fields make up the event payload.
     */
    private val subscriptionInfoEventData: SubscriptionInfoEventData = subscriptionInfoList

    override fun toJsonObject(): JSONObject {
        val jsonObject = super.toJsonObject()
        // Runs after the base fields are in place, adding the data's fields to the same object.
        JsonUtil.copyPublicFields(subscriptionInfoEventData, jsonObject)
        return jsonObject
    }

    companion object {
        const val TYPE = "SubscriptionInfo"
    }
}
