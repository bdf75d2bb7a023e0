package com.torlelor.asset.quantum.os

import com.torlelor.asset.quantum.os.db.BulkEntity
import com.torlelor.asset.quantum.os.db.BulksDB
import io.reactivex.Completable

/**
 * The stored queue of tracked messages, one row a message, keyed "visitId|sequenceNumber.name.".
 */
class Storage(private val db: BulksDB) {

    fun saveBulk(id: String, json: String) = db.bulksDao().insert(BulkEntity(id, json, System.currentTimeMillis(), 0))

    fun getBulks(): List<BulkEntity> = db.bulksDao().getAll()

    fun deleteBulk(id: String): Completable = Completable.fromAction { db.bulksDao().delete(id) }
}
