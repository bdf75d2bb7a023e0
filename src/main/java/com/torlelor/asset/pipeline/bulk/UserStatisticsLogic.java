/*
 * Computes launch and usage statistics for the app from values kept in private SharedPreferences
 * and stores them in the current Analytics visit as an ApplicationStatistics. All work happens in
 * the constructor, which reads the app version from the visit and then calls the five private
 * helpers in a fixed order. Each helper reads its stored value, derives a count and writes the
 * updated value back, so each construction with a visit present counts as one launch.
 * daysSinceLastUpgrade must run before launchesSinceUpgrade, because it records a new version and
 * resets the per-version launch count that the latter reads.
 */
package com.torlelor.asset.pipeline.bulk;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.utils.LogUtils;

import java.util.Date;

/**
 * This class provides methods for persisting usage logic values related to
 * {@code ApplicationStatistics} object.
 */
public class UserStatisticsLogic {
    private static final String LOG_TAG = ApplicationStatistics.class.getSimpleName();

    Context mContext;
    SharedPreferences mSharedPreferences;
    /**
     * The helpers share one editor, and each put is followed by apply, which updates the in-memory
     * preferences at once and writes to disk in the background.
     */
    SharedPreferences.Editor mEditor;

    private String mAppVersion;

    /**
     * Constructor. Computes the application statistics and stores them in the current visit.
     */
    public UserStatisticsLogic() {
        this.mContext = Analytics.getInstance().getContext();
        this.mSharedPreferences = this.mContext.getSharedPreferences(mContext.getString(R.string.pipeline_shared_preferences), Context.MODE_PRIVATE);
        this.mEditor = this.mSharedPreferences.edit();

        // The version must be known before the upgrade related statistics are computed
        mAppVersion = Analytics.getInstance().getVisit() != null ? Analytics.getInstance().getVisit().getApplicationDetails().getAppVersion() : "";

        if (Analytics.getInstance().getVisit() != null) {
            ApplicationStatistics applicationStatistics = new ApplicationStatistics();
            applicationStatistics.setDaysSinceFirstUse(daysSinceFirstUse());
            applicationStatistics.setDaysSinceLastUpgrade(daysSinceLastUpgrade());
            applicationStatistics.setDaysSinceLastUse(daysSinceLastUse());
            applicationStatistics.setLaunches(launches());
            applicationStatistics.setLaunchesSinceUpgrade(launchesSinceUpgrade());
            Analytics.getInstance().getVisit().setApplicationStatistics(applicationStatistics);
        }
    }

    private int daysSinceFirstUse() {
        int daysSinceFirstUse = 0;
        try {
            long firstUseDate = this.mSharedPreferences.getLong(this.mContext.getString(R.string.pipeline_firstUseDate), 0);

            // A stored 0 means no first-use date yet: the current time is saved and 0 is returned,
            // so counting starts from this launch.
            if (firstUseDate == 0) {
                this.mEditor.putLong(this.mContext.getString(R.string.pipeline_firstUseDate), System.currentTimeMillis()).apply();
            } else {
                long diffInMillisec = new Date().getTime() - firstUseDate;

                // Integer division by 86,400,000 ms truncates to whole days: a 1.9-day difference
                // gives 1. A clock set back before the stored date gives a negative count.
                daysSinceFirstUse = Long.valueOf(diffInMillisec / (24 * 60 * 60 * 1000)).intValue();
            }
        } catch (Exception e) {
            LogUtils.LOGE(LOG_TAG,"error getting daysSinceFirstUse",e);
        }
        return daysSinceFirstUse;
    }

    private int daysSinceLastUpgrade() {
        int daysSinceLastUpgrade = 0;
        try {
            String currentVersion = this.mSharedPreferences.getString(this.mContext.getString(R.string.pipeline_current_version), "0.0");
            long currentVersionDate = this.mSharedPreferences.getLong(this.mContext.getString(R.string.pipeline_current_version_date), 0);

            // "0.0" is the default for a missing entry, so on the first run the current version
            // and time are stored and 0 is returned.
            if (currentVersion.equals("0.0")){
                this.mEditor.putString(this.mContext.getString(R.string.pipeline_current_version), this.mAppVersion).apply();
                this.mEditor.putLong(this.mContext.getString(R.string.pipeline_current_version_date), new Date().getTime()).apply();
                return daysSinceLastUpgrade;
            }

            if (currentVersion.equals(this.mAppVersion)) {
                long diffInMillisec = new Date().getTime() - currentVersionDate;

                daysSinceLastUpgrade = Long.valueOf(diffInMillisec / (24 * 60 * 60 * 1000)).intValue();
            } else if(!currentVersion.equals(this.mAppVersion)){
                // New Version detected!
                this.mEditor.putString(this.mContext.getString(R.string.pipeline_current_version), this.mAppVersion).apply();
                this.mEditor.putLong(this.mContext.getString(R.string.pipeline_current_version_date), new Date().getTime()).apply();
                // Resetting to 0 here lets launchesSinceUpgrade, which runs later, store and
                // return 1 for the new version's first launch; this method still returns 0 days.
                this.mEditor.putInt(this.mContext.getString(R.string.pipeline_launchesSinceUpgrade),0).apply();

            }
        } catch (Exception e) {
            LogUtils.LOGE(LOG_TAG,"error getting daysSinceLastUpgrade",e);
        }
        return daysSinceLastUpgrade;
    }

    private int daysSinceLastUse() {
        int daysSinceLastUse = 0;
        try {
            // Defaults to now, so with no stored value the difference is 0. The current time is
            // then saved, so each call measures from the previous construction.
            long lastUse = this.mSharedPreferences.getLong(this.mContext.getString(R.string.pipeline_lastUse), new Date().getTime());
            long now = new Date().getTime();
            long diffInMillisec = now - lastUse;

            daysSinceLastUse = Long.valueOf(diffInMillisec / (24 * 60 * 60 * 1000)).intValue();

            this.mSharedPreferences.edit().putLong(this.mContext.getString(R.string.pipeline_lastUse), now).apply();
        } catch (Exception e) {
            LogUtils.LOGE(LOG_TAG,"error getting daysSinceLastUse",e);
        }
        return daysSinceLastUse;
    }

    private int launches() {
        int launches = 0;
        try {
            int totalLaunchesSaved = this.mSharedPreferences.getInt(this.mContext.getString(R.string.pipeline_launches), 0);

            // The first launch reads 0, then stores and returns 1. After an exception the value
            // set so far is returned, which is 0 if the read failed.
            launches = totalLaunchesSaved + 1;

            this.mEditor.putInt(this.mContext.getString(R.string.pipeline_launches), launches).apply();
        } catch (Exception e) {
            LogUtils.LOGE(LOG_TAG,"error getting launches",e);
        }
        return launches;
    }

    private int launchesSinceUpgrade() {
        int launchesSinceUpgrade = 0;

        String currentVersion = this.mSharedPreferences.getString(this.mContext.getString(R.string.pipeline_current_version), "0.0");
        int totalLaunchesSinceUpgrade = this.mSharedPreferences.getInt(this.mContext.getString(R.string.pipeline_launchesSinceUpgrade), 0);

        launchesSinceUpgrade = totalLaunchesSinceUpgrade + 1;

        // Stores the count only when the saved version matches the app version, which
        // daysSinceLastUpgrade ensures in the constructor; otherwise the incremented count is
        // returned but not saved. This helper has no try-catch, so an exception reaches the
        // constructor.
        if (currentVersion.equals(this.mAppVersion)){
            this.mEditor.putInt(this.mContext.getString(R.string.pipeline_launchesSinceUpgrade), launchesSinceUpgrade).apply();
        }

        return launchesSinceUpgrade;
    }
}
