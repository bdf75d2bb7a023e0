/*
 * Plain value holder for retention limits and scheduled, total and used counts.
 */
package com.velbelix.persistence.entities

data class SubscriberQuota(
    val retentionDays: Int,
    val retentionHours: Int,
    val scheduled: Int,
    val total: Int,
    val used: Int

)
