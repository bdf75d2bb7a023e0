package com.torlelor.asset.quantum.os.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BulksDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bulk: BulkEntity)

    @Query("SELECT * FROM bulk_entity ORDER BY date")
    fun getAll(): List<BulkEntity>

    @Query("DELETE FROM bulk_entity WHERE id = ?")
    fun delete(id: String)
}
