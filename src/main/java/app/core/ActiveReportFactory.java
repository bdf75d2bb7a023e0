package app.core;

import com.dranenor.speedtestengine.reporting.ReportModel;

import java.util.Date;

/**
 * Inserts a new report row (state 0, being built, with empty JSON) and hands out its handle.
 */
public class ActiveReportFactory implements ReportCreator {
    private final DaoAccessor daoAccessor;

    public ActiveReportFactory(DaoAccessor daoAccessor) {
        this.daoAccessor = daoAccessor;
    }

    @Override
    public ReportCallback createReport(String guid, int type) {
        Report report = new Report(null, guid, 0, new Date(), null, "{}", type, 0);
        daoAccessor.getDao().insert(report);
        return ReportModel.wrap(report);
    }
}
