package com.torlelor.asset.pipeline;

import android.content.Context;

import androidx.room.Room;

import com.torlelor.asset.pipeline.utils.db.BulkEntity;
import com.torlelor.asset.pipeline.utils.db.VenonaDatabase;

import java.util.List;

/**
 * The stored messages not yet taken by the end point, one row a message, keyed "visitId|sequence".
 */
public class LocalStorage {

    private static final String DB_NAME = "venona.db";

    private final VenonaDatabase mDatabase;

    public LocalStorage(Context context) {
        mDatabase = Room.databaseBuilder(context, VenonaDatabase.class, DB_NAME).build();
    }

    public void storeBulk(String key, String body) {
        mDatabase.bulkDao().insert(new BulkEntity(key, body));
    }

    public List<BulkEntity> getBulks() {
        return mDatabase.bulkDao().getAll();
    }

    public void removeBulk(String key) {
        mDatabase.bulkDao().deleteById(key);
    }
}
