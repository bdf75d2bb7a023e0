/*
 * Combines a Strategy with two Entitlement lists, one under hasEntitlements and one under
 * hasNoEntitlements.
 */
package com.velbelix.data.models.uiNode.dataModels

data class EntitlementsTargeting(
    val strategy: Strategy?,
    val hasEntitlements: List<Entitlement>?,
    val hasNoEntitlements: List<Entitlement>?
)
