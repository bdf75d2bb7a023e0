/*
 * Records which promotion ids each user has already seen, keeping one string set per username in
 * the app's private preferences. Saving reads the current set, copies it, adds the id and writes
 * the copy back.
 */
package com.velbelix.persistence.controller.impl

import android.content.Context
import androidx.core.content.edit
import com.velbelix.persistence.Persistence
import com.velbelix.persistence.controller.PromotionsPersistenceController
import com.velbelix.persistence.entities.SpectrumAccount

internal object PromotionsPersistenceControllerImpl : PromotionsPersistenceController {

    /**
     * returns shared preferences used
     */
    private val sharedPreferences by lazy {
        Persistence.appContext?.getSharedPreferences(LOCAL_STORAGE_NAME, Context.MODE_PRIVATE)
    }

    override fun savePromotion(account: SpectrumAccount, promoId: String) {

        val userPromosKey = "${PROMOTIONS_ITEM_KEY}.${account.username}"

        val promosSet = getViewedPromotions(account).run {
            // A fresh set is built rather than changing the stored one, which the preferences API
            // says must not be modified; an id already present is kept only once.
            HashSet(this).also { set  -> set.add(promoId) }
        }

        sharedPreferences!!.edit {
            this.putStringSet(userPromosKey, promosSet)
        }
    }

    override fun getViewedPromotions(account: SpectrumAccount): HashSet<String> {
        return sharedPreferences!!.getStringSet(
            "${PROMOTIONS_ITEM_KEY}.${account.username}", HashSet()
        ) as HashSet<String>
    }

    private const val LOCAL_STORAGE_NAME                = "TWCTV"
    private const val PROMOTIONS_ITEM_KEY               = "DisplayedPromotionalTourItemIds"
}
