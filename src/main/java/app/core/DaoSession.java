package app.core;

import android.database.sqlite.SQLiteDatabase;

import com.dranenor.speedtestengine.reporting.dao.ReportDao;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO session over the SDK's database: holds the one ReportDao.
 */
public class DaoSession extends AbstractDaoSession {

    private final ReportDao reportDao;

    public DaoSession(SQLiteDatabase db) {
        super(db);
        reportDao = new ReportDao(new DaoConfig(db, ReportDao.class), this);
        registerDao(Report.class, reportDao);
    }

    public ReportDao getReportDao() {
        return reportDao;
    }
}
