/*
 * Links an EntitlementType and a required flag to a list of ID strings.
 */
package com.velbelix.data.models.uiNode.dataModels

data class Entitlement(
    val type: EntitlementType?,
    val required: Boolean?,
    val ids: List<String>?
)
