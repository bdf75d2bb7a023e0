/*
 * Measures a login and writes the results into the current Analytics visit's Login. Callers mark
 * the start with setLoginStartTimestamp, count failures with incrementFailsNumber and finish with
 * setLoginTimes. cleanLogin instead gives the visit a new Login holding only the failure count.
 * Nothing is written while no visit exists.
 */
package com.torlelor.asset.pipeline.bulk;

import android.os.SystemClock;

import com.torlelor.asset.pipeline.Analytics;

/**
 * This class provides methods for persisting usage logic values related to {@code Login}
 * object.
 */
public class LoginLogic {

    /**
     * Zero means the start was never marked, which keeps setLoginTimes from reporting a duration.
     */
    private Long mLoginStartTimestamp = 0L;
    private int mFailsNumber = 0;

    public void cleanLogin() {
        if(Analytics.getInstance().getVisit()!=null){
            Login login = new Login();
            login.setFailedAttempts(mFailsNumber);
            Analytics.getInstance().getVisit().persistLogin(login);
        }
    }

    public void setLoginStartTimestamp() {
        this.mLoginStartTimestamp = SystemClock.elapsedRealtime();
    }

    public void setLoginTimes() {
        if(Analytics.getInstance().getVisit()!=null){
            Analytics.getInstance().getVisit().getLogin().persistFailedAttempts(mFailsNumber);
        }
        Long now = System.currentTimeMillis();
        if(Analytics.getInstance().getVisit()!=null){
            Analytics.getInstance().getVisit().getLogin().persistLoginCompletedTimestamp(now);
        }

        //set login times
        if (mLoginStartTimestamp != null && mLoginStartTimestamp > 0L) {
            // Using elapsedRealtime on both ends keeps the duration unaffected by wall-clock
            // changes: a start of 5000 and a now of 7500 give 2500 ms.
            long duration = SystemClock.elapsedRealtime() - mLoginStartTimestamp;

            if(Analytics.getInstance().getVisit()!=null){
                Analytics.getInstance().getVisit().getLogin().persistLoginDurationInMs(duration);
            }
        }
    }

    public void incrementFailsNumber()
    {
        this.mFailsNumber++;
    }
}
