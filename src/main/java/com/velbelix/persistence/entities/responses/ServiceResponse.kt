package com.velbelix.persistence.entities.responses

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.velbelix.persistence.converters.StringMapConverter

/**
 * A cached HTTP response (last known good), keyed by the hash of its cache key. Dates are in
 * seconds.
 */
@Entity(tableName = "api_responses")
@TypeConverters(StringMapConverter::class)
data class ServiceResponse(
    @PrimaryKey @ColumnInfo(name = "id") val key: Int,
    val url: String,
    @ColumnInfo(name = "query_params") val query: String?,
    val headers: Map<String, String>?,
    val response: String,
    @ColumnInfo(name = "exclude_query_params_on_cache_key") val revalidated: Boolean?,
    @ColumnInfo(name = "creation_date") val creationDateSeconds: Long,
    @ColumnInfo(name = "expiration_date") val expirationDateSeconds: Long
)
