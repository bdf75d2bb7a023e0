package com.velbelix.data.models.featureAlerts

/**
 * The promotions the settings offer.
 */
data class TakeOver(val promos: List<Promo>?)
