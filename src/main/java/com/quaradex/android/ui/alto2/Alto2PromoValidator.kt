/*
 * Decides whether a promo is shown: it must be Alto2-compatible, fall inside its schedule window
 * or have none, and pass its targeting rule. The class is itself a (Promo) -> Boolean, so it can
 * be passed directly as a filter predicate.
 */
package com.quaradex.android.ui.alto2

import com.velbelix.data.models.featureAlerts.Promo
import com.velbelix.data.models.uiNode.dataModels.Strategy

class Alto2PromoValidator(
    private val entitlementValidator: DefaultEntitlementValidator = DefaultEntitlementValidator()
) : (Promo) -> Boolean {
    override operator fun invoke(promo: Promo): Boolean {
        if (!promo.isAlto2Compatible) return false
        // A missing schedule gives 0 for both bounds, which the unspecified-range check below
        // reads as no date limit.
        val startTime = promo.schedule?.startTime ?: 0L
        val endTime = promo.schedule?.endTime ?: 0L
        val nowTimeMillis = System.currentTimeMillis()
        // Both ends are inclusive, so with start 100 and end 200 a now of exactly 200 still
        // passes.
        val withinDateRange = nowTimeMillis in startTime..endTime
        val unspecifiedDateRange = startTime == 0L && endTime == 0L
        val matchesTargetStrategy = when (promo.schedule?.target?.strategy) {
            Strategy.Entitlement -> {
                // An absent required set counts as met and an absent excluded set as not hit, so a
                // rule with neither matches everyone.
                val hasEntitlementsValid = promo.schedule?.target?.hasEntitlements?.valid(
                    validator = entitlementValidator
                ) ?: true
                val hasNoEntitlementsValid = promo.schedule?.target?.hasNoEntitlements?.valid(
                    validator = entitlementValidator
                ) ?: false
                hasEntitlementsValid && !hasNoEntitlementsValid
            }
            Strategy.None -> true
            null -> true
        }
        // With both times zero the date range is not checked, but targeting still applies.
        return (unspecifiedDateRange || withinDateRange) && matchesTargetStrategy
    }
}
