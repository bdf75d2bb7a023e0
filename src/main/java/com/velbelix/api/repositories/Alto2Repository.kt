/*
 * Repository contract extending the Alto2 persistence controller with two suspending fetches, one
 * built from a promo and an optional base URL, each returning Result.
 */
package com.velbelix.api.repositories

import com.velbelix.data.models.featureAlerts.Promo
import com.velbelix.data.models.featureAlerts.TakeOver
import com.velbelix.data.models.uiNode.uiNodes.AltoNode
import com.velbelix.persistence.controller.Alto2PersistenceController

interface Alto2Repository: Alto2PersistenceController {

    suspend fun getAltoNode(promo: Promo, baseUrl: String?): Result<AltoNode>
    suspend fun getTakeOver(url: String? = null): Result<TakeOver>
}
