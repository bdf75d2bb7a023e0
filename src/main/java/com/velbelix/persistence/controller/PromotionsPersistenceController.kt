package com.velbelix.persistence.controller

import com.velbelix.persistence.entities.SpectrumAccount

interface PromotionsPersistenceController {
    fun savePromotion(account: SpectrumAccount, promoId: String)
    fun getViewedPromotions(account: SpectrumAccount): HashSet<String>
}
