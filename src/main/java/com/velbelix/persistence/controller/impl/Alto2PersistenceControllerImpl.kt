package com.velbelix.persistence.controller.impl

import com.velbelix.persistence.SpectrumDatabase
import com.velbelix.persistence.controller.Alto2PersistenceController
import com.velbelix.persistence.entities.PromotionVisitEntity
import com.velbelix.persistence.entities.SpectrumAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Promotion visits per user, kept in the promotion_visit table.
 */
object Alto2PersistenceControllerImpl : Alto2PersistenceController {
    private val dao get() = SpectrumDatabase.INSTANCE.promotionsDao()

    override suspend fun insertPromotionVisit(account: SpectrumAccount, promoId: String, unixTimestampMs: Long) =
        withContext(Dispatchers.IO) {
            dao.insertPromotionVisit(PromotionVisitEntity(promoId = promoId, username = account.username, unixTimestampMs = unixTimestampMs))
        }

    override suspend fun getUserVisitsForPromotion(account: SpectrumAccount, promoId: String): List<PromotionVisitEntity> =
        withContext(Dispatchers.IO) { dao.getUserVisitsForPromotion(account.username, promoId) }

    override suspend fun getUserVisitsForPromotionAfter(account: SpectrumAccount, promoId: String, unixTimestampMs: Long): List<PromotionVisitEntity> =
        withContext(Dispatchers.IO) { dao.getUserVisitsForPromotionAfter(account.username, promoId, unixTimestampMs) }
}
