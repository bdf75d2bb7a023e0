package com.quaradex.android.ui.alto2

import com.velbelix.data.models.uiNode.dataModels.Entitlement

internal fun List<Entitlement>.valid(validator: (Entitlement) -> Boolean): Boolean {
    // Entries with a null required fall in neither group, so an empty or all-null list yields
    // true.
    val requiredOnes = filter { it.required == true }
    val forbiddenOnes = filter { it.required == false }
    val allRequiredAreValid = requiredOnes.all(validator)
    val anyForbiddenIsValid = forbiddenOnes.isEmpty() || forbiddenOnes.any(validator)
    return allRequiredAreValid && anyForbiddenIsValid
}
