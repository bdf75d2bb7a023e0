/*
 * Reads and writes rows of the key_set_ids table, each pairing a content id with a Base64 key id.
 */
package com.velbelix.exoplayer

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Data access object to retrieve/save values in the [androidx.room.Database]
 */
@Dao
interface OfflineKeyIdDao {

    /**
     * Because contentId has a unique index, saving a second key id for the same content id
     * replaces the older row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveKeyId(offlineKeyId: OfflineKeyIdEntity)

    @Query("SELECT * FROM key_set_ids")
    fun getAllSavedKeyIds(): List<OfflineKeyIdEntity>

    @Query("SELECT COUNT(*) FROM key_set_ids")
    fun countSavedKeyIds(): Int

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT keyIdBase64 FROM key_set_ids WHERE contentId=:contentId")
    fun getSavedKeyIdFor(contentId: String): String?

    @Query("DELETE FROM key_set_ids WHERE contentId=:contentId")
    fun deleteSavedKeyIdFor(contentId: String)
}
