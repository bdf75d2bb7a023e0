package com.velbelix.data.models.featureAlerts

/**
 * One promotion: shown once per user, on a device that matches, while its network is available.
 */
data class Promo(
    val promoId: String?,
    val enabled: Boolean?,
    val shouldDisplayKindleOnly: Boolean?,
    val networkId: String?,
    val isAlto2Compatible: Boolean = false,
    val takeoverId: String?,
    val schedule: PromoSchedule?
)
