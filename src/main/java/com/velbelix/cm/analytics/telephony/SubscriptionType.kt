package com.velbelix.cm.analytics.telephony

import androidx.annotation.IntDef
import com.velbelix.cm.analytics.IAnalytics

/**
 * The session types that belong to a SIM subscription: the primary and the secondary cell.
 */
@IntDef(IAnalytics.SESSION_CELL, IAnalytics.SESSION_CELL_SECONDARY)
@Retention(AnnotationRetention.SOURCE)
annotation class SubscriptionType
