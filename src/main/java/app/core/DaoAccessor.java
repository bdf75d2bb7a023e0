package app.core;

import android.database.sqlite.SQLiteOpenHelper;

import com.dranenor.speedtestengine.reporting.dao.ReportDao;

/**
 * Opens the DAO session over the SDK's database on first use; the REPORT table is created then if
 * the database does not have it yet.
 */
public class DaoAccessor {

    private final SQLiteOpenHelper database;
    private DaoSession session;

    public DaoAccessor(SQLiteOpenHelper database) {
        this.database = database;
    }

    public synchronized DaoSession getSession() {
        if (session == null) {
            android.database.sqlite.SQLiteDatabase db = database.getWritableDatabase();
            ReportDao.createTable(db, true);
            session = new DaoSession(db);
        }
        return session;
    }

    public ReportDao getDao() {
        return getSession().getReportDao();
    }
}
