package app.core;

import com.dranenor.speedtestengine.reporting.dao.ReportDao;

import java.util.Date;

/**
 * Entity of table "REPORT" (see ReportDao): one stored report with its JSON data, type, queue state
 * (0 being built, 1 queued, 2 in flight) and upload attempts.
 */
public class Report {

    private Long id;
    private String guid;
    private int state;
    private Date createdDate;
    private Date lastUploadAttempt;
    private String data;
    private int type;
    private int attemptedCount;

    /** Set by ReportDao when the entity is loaded or inserted; null while detached. */
    private transient ReportDao myDao;

    public Report(Long id, String guid, int state, Date createdDate, Date lastUploadAttempt,
                  String data, int type, int attemptedCount) {
        this.id = id;
        this.guid = guid;
        this.state = state;
        this.createdDate = createdDate;
        this.lastUploadAttempt = lastUploadAttempt;
        this.data = data;
        this.type = type;
        this.attemptedCount = attemptedCount;
    }

    public void setSession(DaoSession session) {
        myDao = session != null ? session.getReportDao() : null;
    }

    public Long id() { return id; }
    public String guid() { return guid; }
    public int state() { return state; }
    public Date createdDate() { return createdDate; }
    public Date lastUploadAttempt() { return lastUploadAttempt; }
    public String data() { return data; }
    public int type() { return type; }
    public int attemptedCount() { return attemptedCount; }

    public void setId(Long id) { this.id = id; }
    public void setGuid(String guid) { this.guid = guid; }
    public void setState(int state) { this.state = state; }
    public void setCreatedDate(Date createdDate) { this.createdDate = createdDate; }
    public void setLastUploadAttempt(Date lastUploadAttempt) { this.lastUploadAttempt = lastUploadAttempt; }
    public void setData(String data) { this.data = data; }
    public void setType(int type) { this.type = type; }
    public void setAttemptedCount(int attemptedCount) { this.attemptedCount = attemptedCount; }

    /** Writes the fields to the row; a detached entity (no session) is left as it is. */
    public void update() {
        if (myDao != null) {
            myDao.update(this);
        }
    }

    /** Removes the row; a detached entity (no session) is left as it is. */
    public void delete() {
        if (myDao != null) {
            myDao.delete(this);
        }
    }
}
