package com.velbelix.persistence.controller.impl

import androidx.core.content.edit
import com.google.gson.Gson
import com.velbelix.persistence.controller.CDVRPersistenceController
import com.velbelix.persistence.entities.SubscriberQuota

object CDVRPersistenceControllerImpl : CDVRPersistenceController {
    private const val KEY_SUBSCRIBER_QUOTA = "CDVR_SUBSCRIBER_QUOTA"

    override fun saveSubscriberQuota(subscriberQuota: SubscriberQuota) {
        twcPreferences?.edit { putString(KEY_SUBSCRIBER_QUOTA, Gson().toJson(subscriberQuota)) }
    }

    override fun getSubscriberQuota(): SubscriberQuota? =
        twcPreferences?.getString(KEY_SUBSCRIBER_QUOTA, null)?.let { Gson().fromJson(it, SubscriberQuota::class.java) }
}
