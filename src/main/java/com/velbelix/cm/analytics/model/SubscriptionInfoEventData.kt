/*
 * Bundles optional subscription attributes into an immutable value.
 */
package com.velbelix.cm.analytics.model

data class SubscriptionInfoEventData(
    @JvmField
    val simType: Int? = null,
    @JvmField
    val id: Int? = null,
    @JvmField
    val simSlotIndex: Int? = null,
    @JvmField
    val displayName: CharSequence? = null,
    @JvmField
    val carrierName: CharSequence? = null,
    @JvmField
    val carrierId: Int? = null,
    @JvmField
    val mcc: String? = null,
    @JvmField
    val mnc: String? = null,
    @JvmField
    val countryIso: String? = null,
    @JvmField
    val isEmbedded: Boolean? = null,
    @JvmField
    val isOpportunistic: Boolean? = null
)
