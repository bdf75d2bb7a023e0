/*
 * Room access to recorded promotion visits, scoped per username: visits are added without
 * overwriting, read by user, by user and promotion, or by promotion after a time, and deleted per
 * user.
 */
package com.velbelix.persistence.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velbelix.persistence.entities.PromotionVisitEntity

@Dao
interface PromotionsDao {

    /**
     * IGNORE leaves an existing row with the same key untouched and drops the new one.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPromotionVisit(promotionVisitEntity: PromotionVisitEntity)

    @Query("SELECT * FROM promotion_visit" +
                " WHERE username = :username")
    fun getUserVisits(username: String): List<PromotionVisitEntity>

    @Query("SELECT * FROM promotion_visit" +
            " WHERE username = :username" +
            " AND promoId = :promoId")
    fun getUserVisitsForPromotion(username: String, promoId: String):  List<PromotionVisitEntity>

    /**
     * Strictly later only: a visit at exactly unixTimestampMs is excluded.
     */
    @Query("SELECT * FROM promotion_visit" +
                " WHERE username = :username" +
                " AND promoId = :promoId" +
                " AND unixTimestampMs > :unixTimestampMs")
    fun  getUserVisitsForPromotionAfter(username: String, promoId: String, unixTimestampMs: Long): List<PromotionVisitEntity>

    @Query("DELETE FROM promotion_visit" +
                " WHERE username = :username")
    fun deleteUserData(username:String)

}
