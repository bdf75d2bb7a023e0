package com.velbelix.persistence.controller

import com.velbelix.persistence.entities.PromotionVisitEntity
import com.velbelix.persistence.entities.SpectrumAccount

interface Alto2PersistenceController {
    suspend fun insertPromotionVisit(account: SpectrumAccount, promoId: String, unixTimestampMs: Long)
    suspend fun getUserVisitsForPromotion(account: SpectrumAccount, promoId: String): List<PromotionVisitEntity>
    suspend fun getUserVisitsForPromotionAfter(account: SpectrumAccount, promoId: String, unixTimestampMs: Long): List<PromotionVisitEntity>
}
