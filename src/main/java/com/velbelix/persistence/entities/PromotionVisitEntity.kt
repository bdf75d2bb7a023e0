/*
 * Room table row logging one user's visit to a promotion.
 */
package com.velbelix.persistence.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "promotion_visit")
data class PromotionVisitEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val promoId: String,
    val username: String,
    val unixTimestampMs: Long
)
