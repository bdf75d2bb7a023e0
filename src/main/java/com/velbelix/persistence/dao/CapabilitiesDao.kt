/*
 * Room access to a capabilities table used as a single stored record: insert replaces on key
 * conflict, read returns null when empty, and delete clears every row.
 */
package com.velbelix.persistence.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velbelix.persistence.entities.capabilities.Capabilities

@Dao
interface CapabilitiesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCapabilities(capabilities: Capabilities)

    @Query("SELECT * FROM capabilities")
    fun getCapabilities(): Capabilities?

    @Query("DELETE FROM capabilities")
    fun deleteCapabilities()

}
