/*
 * Room row in bulks, keyed by id; date takes the wall-clock epoch milliseconds at construction.
 */
package com.torlelor.asset.pipeline.utils.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bulks")
data class BulkEntity(
        @PrimaryKey val id: String,
        val body: String,
) {
    var date: Long = System.currentTimeMillis()
}
