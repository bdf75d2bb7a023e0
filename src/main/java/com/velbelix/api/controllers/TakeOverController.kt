/*
 * Declares promotion takeover handling: choosing a promo, loading details by path, picking an
 * image path by size, and marking a promo as seen.
 */
package com.velbelix.api.controllers

import com.velbelix.data.models.featureAlerts.Promo
import com.velbelix.data.models.featureAlerts.PromoImage

interface TakeOverController {
    fun getPromotionToDisplay(isKindleDevice: Boolean): Promo?
    fun getPromotionDetails(path: String)
    fun getImagePath(image: PromoImage, isXLarge: Boolean): String
    fun setPromotionSeen(promoId: String)
}
