/*
 * Maps Report entities to rows of the REPORT SQLite table for the greenDAO framework. createTable
 * and dropTable manage the schema, bindValues writes an entity into a reused insert or update
 * statement, and readKey and the readEntity methods rebuild entities from a cursor. Column order
 * is fixed by the Properties ordinals: bindValues uses them as one-based bind positions and the
 * read methods as zero-based cursor offsets. Dates are stored as epoch milliseconds in INTEGER
 * columns. The key is the SQLite rowid, which is written back to the entity after an insert.
 */
package com.dranenor.speedtestengine.reporting.dao;

import app.core.DaoSession;
import app.core.Report;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "REPORT".
*/
public class ReportDao extends AbstractDao<Report, Long> {

    /**
     * The DDL strings below spell out the same quoted name, so a rename has to change them too.
     */
    public static final String TABLENAME = "REPORT";

    /**
     * Properties of entity Report.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column's position in every statement and cursor row; the id property
         * maps to "_id" and is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Guid = new Property(1, String.class, "guid", false, "GUID");
        public final static Property State = new Property(2, int.class, "state", false, "STATE");
        public final static Property CreatedDate = new Property(3, Date.class, "createdDate", false, "CREATED_DATE");
        public final static Property LastUploadAttempt = new Property(4, Date.class, "lastUploadAttempt", false, "LAST_UPLOAD_ATTEMPT");
        public final static Property Data = new Property(5, String.class, "data", false, "DATA");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property AttemptedCount = new Property(7, int.class, "attemptedCount", false, "ATTEMPTED_COUNT");
    }

    /**
     * Only the two-argument constructor sets this; with the one-argument constructor it stays
     * null, and attachEntity hands null to each entity.
     */
    private DaoSession session;


    public ReportDao(DaoConfig config) {
        super(config);
    }
    
    public ReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // For example createTable(db, true) runs CREATE TABLE IF NOT EXISTS "REPORT" (...), so
        // calling it on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REPORT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GUID\" TEXT NOT NULL ," + // 1: guid
                "\"STATE\" INTEGER NOT NULL ," + // 2: state
                "\"CREATED_DATE\" INTEGER," + // 3: createdDate
                "\"LAST_UPLOAD_ATTEMPT\" INTEGER," + // 4: lastUploadAttempt
                "\"DATA\" TEXT," + // 5: data
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"ATTEMPTED_COUNT\" INTEGER NOT NULL );"); // 7: attemptedCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPORT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Report entity) {
        // Earlier values are cleared first because nullable fields are skipped rather than bound.
        // Without this, a skipped slot would keep the previous entity's value; after clearing, an
        // unbound slot is NULL.
        stmt.clearBindings();
 
        Long id = entity.id();
        // A null id leaves the slot NULL, so SQLite assigns a new rowid for the INTEGER PRIMARY
        // KEY on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // guid is bound without a null check; Android's bindString rejects null, which matches the
        // NOT NULL column.
        stmt.bindString(2, entity.guid());
        stmt.bindLong(3, entity.state());
 
        Date createdDate = entity.createdDate();
        if (createdDate != null) {
            // Stored as milliseconds since the epoch; readEntity turns the same number back into a
            // Date.
            stmt.bindLong(4, createdDate.getTime());
        }
 
        Date lastUploadAttempt = entity.lastUploadAttempt();
        if (lastUploadAttempt != null) {
            stmt.bindLong(5, lastUploadAttempt.getTime());
        }
 
        String data = entity.data();
        if (data != null) {
            stmt.bindString(6, data);
        }
        stmt.bindLong(7, entity.type());
        stmt.bindLong(8, entity.attemptedCount());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 holds the rowid key, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Report readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so a joined query can place this entity's
        // columns after others. guid, state, type and attemptedCount are read without a null check
        // because their columns are NOT NULL.
        Report entity = new Report( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // guid
            cursor.getInt(offset + 2), // state
            cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // createdDate
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // lastUploadAttempt
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // data
            cursor.getInt(offset + 6), // type
            cursor.getInt(offset + 7) // attemptedCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Report entity, int offset) {
        // Uses the same mapping as the variant above, but overwrites the fields of an existing
        // entity instead of creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGuid(cursor.getString(offset + 1));
        entity.setState(cursor.getInt(offset + 2));
        entity.setCreatedDate(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setLastUploadAttempt(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setAttemptedCount(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Report entity, long rowId) {
        // Called after an insert with the new rowid, so an entity inserted with a null id carries
        // its assigned key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Report entity) {
        // A null entity has no key, so this returns null rather than throwing.
        if(entity != null) {
            return entity.id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected void attachEntity(Report entity) {
        // Registers the entity with the base class first, then links it to this DAO's session.
        super.attachEntity(entity);
        entity.setSession(session);
    }
}
