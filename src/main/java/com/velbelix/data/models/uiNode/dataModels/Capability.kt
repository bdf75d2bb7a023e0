/*
 * Pairs a non-null capability type with nullable authorized and required flags and a code.
 */
package com.velbelix.data.models.uiNode.dataModels

import com.velbelix.persistence.entities.capabilities.CapabilityType

data class Capability(
    val name: CapabilityType,
    val authorized: Boolean?,
    val code: Long?,
    val required: Boolean?
)
