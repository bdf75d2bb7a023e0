package com.torlelor.asset.pipeline.bulk;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.base.BaseModel;

import java.util.HashMap;

/**
 * The visit that a bulk's messages belong to: its id, the device, the login, the connection and
 * the app. Only non-empty sections go into the data.
 */
public class Visit extends BaseModel {

    private final String mVisitId;
    private final Device mDevice = new Device();
    private Login mLogin = new Login();
    private final Connection mConnection = new Connection(null, null, null, null, null);
    private final ApplicationDetails mApplicationDetails;
    private ApplicationStatistics mApplicationStatistics;

    public Visit(String visitId, ApplicationDetails applicationDetails) {
        mVisitId = visitId;
        mApplicationDetails = applicationDetails;
    }

    @Override
    public HashMap<String, Object> getData() {
        mData.put("visitId", mVisitId);
        putSection("device", mDevice);
        putSection("login", mLogin);
        putSection("connection", mConnection);
        putSection("applicationDetails", mApplicationDetails);
        putSection("applicationStatistics", mApplicationStatistics);
        return mData;
    }

    private void putSection(String key, BaseModel section) {
        if (section != null && !section.getData().isEmpty()) mData.put(key, section.getData());
        else mData.remove(key);
    }

    public String getVisitId() {
        return mVisitId;
    }

    public Device getDevice() {
        return mDevice;
    }

    public Login getLogin() {
        return mLogin;
    }

    /**
     * Sets the login here and on the persisted visit.
     */
    public void persistLogin(Login login) {
        mLogin = login;
        Visit persisted = Analytics.getInstance().getPersisted().getVisit();
        if (persisted != this) persisted.mLogin = login;
    }

    public Connection getConnection() {
        return mConnection;
    }

    public ApplicationDetails getApplicationDetails() {
        return mApplicationDetails;
    }

    public void setApplicationStatistics(ApplicationStatistics applicationStatistics) {
        mApplicationStatistics = applicationStatistics;
    }
}
