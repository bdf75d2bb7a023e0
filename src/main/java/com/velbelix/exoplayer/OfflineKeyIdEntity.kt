package com.velbelix.exoplayer

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Used to store a Base64 encoded key id for a content id
 *
 */
@Entity(tableName = "key_set_ids",
            indices = [Index(value = ["contentId"], unique = true)])
class OfflineKeyIdEntity(val contentId: String, val keyIdBase64: String) {

    /**
     * Room treats 0 as unassigned and generates the id on insert; contentId, not rowId, is the
     * unique lookup key.
     */
    @PrimaryKey(autoGenerate = true)
    var rowId =0

}
