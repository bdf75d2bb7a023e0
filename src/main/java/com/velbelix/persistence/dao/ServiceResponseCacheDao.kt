/*
 * Room cache of service responses keyed by integer id: rows are replaced on insert, given new
 * dates in place by update, and purged once expired.
 */
package com.velbelix.persistence.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velbelix.persistence.entities.responses.ServiceResponse

@Dao
interface ServiceResponseCacheDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertResponse(response: ServiceResponse)

    @Query("SELECT * FROM api_responses WHERE id = :id")
    fun getResponse(id: Int): ServiceResponse?

    @Query("UPDATE api_responses SET creation_date = :creationDate, expiration_date = :expirationSeconds WHERE id = :id")
    fun updateResponse(id: Int, creationDate: Long, expirationSeconds: Long)

    /**
     * Strict comparison: a row whose expiration_date equals nowSeconds survives this purge.
     */
    @Query("DELETE FROM api_responses WHERE expiration_date < :nowSeconds")
    fun purgeExpiredResponses(nowSeconds: Long)

}
