package com.velbelix.data.models.featureAlerts

import com.velbelix.data.models.uiNode.dataModels.EntitlementsTargeting
import com.velbelix.data.models.uiNode.dataModels.Frequency

/**
 * When a promotion runs (epoch milliseconds; both 0 means always), for whom and how often.
 */
data class PromoSchedule(
    val startTime: Long?,
    val endTime: Long?,
    val target: EntitlementsTargeting?,
    val frequency: Frequency?
)
