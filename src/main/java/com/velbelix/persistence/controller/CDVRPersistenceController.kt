package com.velbelix.persistence.controller

import com.velbelix.persistence.entities.SubscriberQuota

interface CDVRPersistenceController {
    fun saveSubscriberQuota(subscriberQuota: SubscriberQuota)
    fun getSubscriberQuota(): SubscriberQuota?
}
