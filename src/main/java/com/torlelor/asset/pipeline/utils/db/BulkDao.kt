/*
 * Room data access for the bulks table: list every row, fetch one by id, insert, and delete either
 * by entity or by id.
 */
package com.torlelor.asset.pipeline.utils.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface BulkDao {
    @Query("SELECT * FROM bulks")
    fun getAll(): List<BulkEntity>

    /**
     * LIKE treats % and _ in bulkId as wildcards.
     */
    @Query("SELECT * FROM bulks WHERE id LIKE :bulkId")
    fun get(bulkId: String): BulkEntity

    @Insert
    fun insert(bulkInfo: BulkEntity)

    @Delete
    fun delete(bulkInfo: BulkEntity)

    @Query("DELETE FROM bulks WHERE id  LIKE :bulkId")
    fun deleteById(bulkId: String)
}
